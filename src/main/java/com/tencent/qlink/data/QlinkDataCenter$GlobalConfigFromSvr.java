package com.tencent.qlink.data;

import com.tencent.mobileqq.app.utils.CrowdLogCat;

/**
 * The Class GlobalConfigFromSvr.
 */
public class QlinkDataCenter$GlobalConfigFromSvr {

    /**
     * The keep alive interval.
     */
    private int keepAliveInterval = 120;
    /**
     * The reconnect interval.
     */
    private int reconnectInterval = 90;
    /**
     * The retry limit.
     */
    private int retryLimit = 0;
    /**
     * Seconds before a newly created access point closes unless a transfer starts.
     */
    private int apCloseTimeout = 120;
    /**
     * Seconds before the access point closes once every transfer is done.
     */
    private int apCloseTimeoutWhenIdle = 90;

    /**
     * Gets the keep alive interval.
     *
     * @return the keep alive interval
     */
    public int getKeepAliveInterval() {
      // Returns 120 until a setter changes it; this holder does not define the unit.
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHCqS8b7y5prCpckW8z/jFDEflZqflqt5FJ4rwPz+MVS9", 0);
      return keepAliveInterval;
    }

    /**
     * Sets the keep alive interval.
     *
     * @param keepAliveInterval the new keep alive interval
     */
    public void setKeepAliveInterval(int keepAliveInterval) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHKUkFnS4yvNapckW8z/jFDEflZqflqt5FE4cAUgXzVEL", 0);
      // Stored as given: there is no range check, and zero or negative values are kept.
      this.keepAliveInterval = keepAliveInterval;
    }

    /**
     * Gets the reconnect interval.
     *
     * @return the reconnect interval
     */
    public int getReconnectInterval() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHCqS8b7y5prCpckW8z/jFDGOPzmSJ73cqy2hdGsjyRgQ", 0);
      // Returns 90 until a setter changes it.
      return reconnectInterval;
    }

    /**
     * Sets the reconnect interval.
     *
     * @param reconnectInterval the new reconnect interval
     */
    public void setReconnectInterval(int reconnectInterval) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHKUkFnS4yvNapckW8z/jFDGOPzmSJ73cqxrEu8gK0g4gLsIarWCOlUc=", 0);
      this.reconnectInterval = reconnectInterval;
    }

    /**
     * Gets the reconnect retry limit.
     *
     * @return the reconnect retry limit
     */
    public int getRetryLimit() {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHCqS8b7y5prCtOgGARj4g3qQ2R+jEIcwCw==", 0);
      // Returns 0 until a setter changes it.
      return retryLimit;
    }

    /**
     * Sets the reconnect retry limit.
     *
     * @param retryLimit the new reconnect retry limit
     */
    public void setRetryLimit(int retryLimit) {
      CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPUEoQY3clyu+fEMvTQO2mljmPkAZysCZMokIEdFOwj9bz5jm3EUYH4ZfwLfcXbHzHKUkFnS4yvNatOgGARj4g3pXFoA3fLdm2i7CGq1gjpVH", 0);
      // Stored as given, with no validation and no lock, and unaffected by QlinkDataCenter.reset.
      this.retryLimit = retryLimit;
    }

    public int getApCloseTimeout() {
      return apCloseTimeout;
    }

    public void setApCloseTimeout(int apCloseTimeout) {
      this.apCloseTimeout = apCloseTimeout;
    }

    public int getApCloseTimeoutWhenIdle() {
      return apCloseTimeoutWhenIdle;
    }

  }
