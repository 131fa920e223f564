/*
 * Holds one device's twelve ability values as plain ints, each with a getter and setter that store
 * whatever they are given. Nothing checks that the yes/no values stay 0 or 1. A new instance reads
 * 0 for every value until it is set. The values can be rendered two ways: as a compact comma list
 * by toBriefString, or as a labelled string for logs by toString. The field order is the same as
 * the twelve tags of NbytransMsg.UserAbility, so the two can be matched one to one.
 */
package com.tencent.qlink.data;

/**
 * What a Qlink device can do, one int each: its Qlink version, terminal and app, and 1 (yes) or
 * 0 (no) for hosting or joining Wi-Fi, forced connect or create, a Wi-Fi password, reachability
 * and speed checks, and prompts on click or passively.
 */
public class QlinkUsrAbility {
    /**
     * The first three fields identify the device rather than flag an ability, so they are not
     * limited to 1 and 0.
     */
    private int qlinkVersion;
    private int terminal;
    private int app;
    /**
     * From here on each field is a yes/no flag as described above; the accessors below add no
     * logic of their own.
     */
    private int wifiHost;
    private int wifiClient;
    private int wifiForcedConnect;
    private int wifiForcedCreate;
    private int wifiPassword;
    private int netReachableCheck;
    private int netSpeedTest;
    private int uiPromptOnClick;
    private int uiPromptPassive;

    public int getQlinkVersion() {
        return qlinkVersion;
    }

    public void setQlinkVersion(int qlinkVersion) {
        this.qlinkVersion = qlinkVersion;
    }

    public int getTerminal() {
        return terminal;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public int getWifiHost() {
        return wifiHost;
    }

    public void setWifiHost(int wifiHost) {
        this.wifiHost = wifiHost;
    }

    public int getWifiClient() {
        return wifiClient;
    }

    public void setWifiClient(int wifiClient) {
        this.wifiClient = wifiClient;
    }

    public int getWifiForcedConnect() {
        return wifiForcedConnect;
    }

    public void setWifiForcedConnect(int wifiForcedConnect) {
        this.wifiForcedConnect = wifiForcedConnect;
    }

    public int getWifiForcedCreate() {
        return wifiForcedCreate;
    }

    public void setWifiForcedCreate(int wifiForcedCreate) {
        this.wifiForcedCreate = wifiForcedCreate;
    }

    public int getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(int wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public int getNetReachableCheck() {
        return netReachableCheck;
    }

    public void setNetReachableCheck(int netReachableCheck) {
        this.netReachableCheck = netReachableCheck;
    }

    public int getNetSpeedTest() {
        return netSpeedTest;
    }

    public void setNetSpeedTest(int netSpeedTest) {
        this.netSpeedTest = netSpeedTest;
    }

    public int getUiPromptOnClick() {
        return uiPromptOnClick;
    }

    public void setUiPromptOnClick(int uiPromptOnClick) {
        this.uiPromptOnClick = uiPromptOnClick;
    }

    public int getUiPromptPassive() {
        return uiPromptPassive;
    }

    public void setUiPromptPassive(int uiPromptPassive) {
        this.uiPromptPassive = uiPromptPassive;
    }

    /** The twelve values in order, comma-separated. */
    public String toBriefString() {
        // Always eleven commas and no labels, in field order. Example: version 2, terminal 1, app
        // 3 and all flags 0 give "2,1,3,0,0,0,0,0,0,0,0,0".
        return "" + qlinkVersion + "," + terminal + "," + app + "," + wifiHost + "," + wifiClient + "," + wifiForcedConnect
                + "," + wifiForcedCreate + "," + wifiPassword + "," + netReachableCheck + "," + netSpeedTest + "," + uiPromptOnClick
                + "," + uiPromptPassive;
    }

    @Override
    public String toString() {
        // Same values as toBriefString, each prefixed with its field name, for logs.
        return "qlinkVersion:" + qlinkVersion + " terminal:" + terminal + " app:" + app + " wifiHost:" + wifiHost
                + " wifiClient:" + wifiClient + " wifiForcedConnect:" + wifiForcedConnect + " wifiForcedCreate:" + wifiForcedCreate
                + " wifiPassword:" + wifiPassword + " netReachableCheck:" + netReachableCheck + " netSpeedTest:" + netSpeedTest
                + " uiPromptOnClick:" + uiPromptOnClick + " uiPromptPassive:" + uiPromptPassive;
    }
}
