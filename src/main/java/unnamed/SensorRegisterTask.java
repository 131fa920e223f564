/*
 * When run, registers the shake listener for accelerometer events through the activity's sensor
 * service.
 */
package unnamed;

import android.hardware.SensorManager;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class SensorRegisterTask implements Runnable {
    /**
     * Used only to reach the system service; the listener itself comes from a static getter, not
     * from this activity.
     */
    final QlinkBaseActivity activity;

    public SensorRegisterTask(QlinkBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rate 0 in the registerListener call below is SensorManager.SENSOR_DELAY_FASTEST, the
        // highest event rate.
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeN5MQ9aCHdvx/9ETe3c8ug=",
                1);
        // "sensor" is the value of Context.SENSOR_SERVICE.
        SensorManager sensorManager = (SensorManager) this.activity.getSystemService("sensor");
        // sensor type 1 is the accelerometer
        sensorManager.registerListener(QlinkBaseActivity.getShakeListener(), sensorManager.getDefaultSensor(1), 0);
    }
}
