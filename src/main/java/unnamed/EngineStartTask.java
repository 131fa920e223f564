/*
 * Starts the engine at most once per started flag. run takes the engine's monitor and proceeds
 * only when isEngineThread holds. start then launches the native layer and initializes the data
 * center, signal manager and contact manager in that order. It sets the started flag last, so a
 * later run that finds the flag set only logs a warning and returns.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;
import com.tencent.qlink.util.QlinkAppUtil;

public class EngineStartTask implements Runnable {
    final QlinkEngine engine;


    public EngineStartTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // A stop waits for the engine's lock until a start under way has ended; once a stop has
        // quit this thread, nothing is started.
        synchronized (engine) {
            if (QlinkEngine.isEngineThread(engine)) {
                start();
            }
        }
    }

    private void start() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7GhzbBgAeuZl8ac47R+SuEfRmlMHw9kmkZrC1wbvpXXBJ5HgTo58H5BjJE3vb0X9Jiey7CGq1gjpVH", 0);
        // The flag is read and written only inside the engine monitor held by run. So two queued
        // start tasks cannot both get past this check and start the native layer twice.
        if (QlinkEngine.isEngineStarted(engine)) {
            QlinkAppUtil.Log.warn("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "engine had start");
            return;
        }

        // Long.valueOf below needs this account name to be a decimal string. A null or non-numeric
        // name throws NumberFormatException before anything is started, and the flag stays false.
        String strUin = QlinkEngine.getAppInterface(engine).getAccountName();
        // The ports 9000 and 9001 in this log are the same literals passed to the native start.
        // Both are below 32767, so the casts to short keep their values.
        QlinkAppUtil.Log.info("QlinkEngine", QlinkAppUtil.Log.DEFAULT_LEVEL, "engine start... uin:" + strUin + " blink_webport:9000 blink_udpport: 9001");

        //启起引擎
        QlinkEngine.getAppInterface(engine).getJniProxy().start(Long.valueOf(strUin), (short) 9000, (short) 9001, QlinkEngine.getJniNotifier(engine));
        // These three steps run only after the native start has returned without throwing. If any
        // of them throws, setEngineStarted is skipped, and a later run repeats the whole sequence,
        // native start included.
        QlinkEngine.getAppInterface(engine).getDataCenter().init();
        QlinkEngine.getAppInterface(engine).getSignalMgr().onStart();
        QlinkEngine.getAppInterface(engine).getContactMgr().start();

        // Set only after every step above has returned, so a true flag means the native layer and
        // all three managers were started.
        QlinkEngine.setEngineStarted(engine, true);
    }
}
