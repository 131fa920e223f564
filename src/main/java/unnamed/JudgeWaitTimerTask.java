/*
 * Periodic timer task that expires pending judge requests held by the contact manager in two maps.
 * Each run walks the AIO judging map and then the NbFile judging map, each under its own lock, and
 * removes every entry whose stored timestamp has been reached. An expired AIO entry also notifies
 * the UI with the contact key and a failed outcome. An expired NbFile entry sends a timeout
 * report. Once both maps are empty, the task stops the judge wait timer.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.core.contactmgr.QlinkContactMgr;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

public class JudgeWaitTimerTask extends TimerTask {
    final QlinkContactMgr contactMgr;

    public JudgeWaitTimerTask(QlinkContactMgr contactMgr) {
        this.contactMgr = contactMgr;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPaLsWs2unlLShoVKi0IUFYL5T/4LzDfT4Dw/rgwUZCmdlyxaUaj1/7siIKzJcNBWt1itPfYuMWXiR+wF1kUMZaYGiRDBT5Y7vS+v7iPHmp6iT8FsBsjSRk8T8dKHMhkrMygdAcXv1m4VRN729F/SYnsuwhqtYI6VRw==",
                0);
        // The lock is the map object itself, so it is shared with any other code that locks that
        // map; entries are removed through the iterator, which avoids
        // ConcurrentModificationException during the walk.
        synchronized (QlinkContactMgr.getAioJudgingMap(contactMgr)) {
            if (QlinkContactMgr.getAioJudgingMap(contactMgr).size() > 0) {
                Iterator it = QlinkContactMgr.getAioJudgingMap(contactMgr).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // The timestamp acts as a deadline: an entry stored with 5000 expires on any
                    // run at 5000 ms or later and survives a run at 4999.
                    if (System.currentTimeMillis() >= ((RequestInfo) entry.getValue()).timestamp) {
                        // The key is the contact account string, as the cast in the log line
                        // shows; the UI event carries it, followed by false and -1.
                        QlinkContactMgr.getAppInterface(contactMgr).getEngine().notifyUi(2, new Object[]{entry.getKey(), Boolean.valueOf(false), Integer.valueOf(-1), null, Integer.valueOf(0), null});
                        QlinkAppUtil.Log.info("QlinkContactMgr", QlinkAppUtil.Log.DEFAULT_LEVEL, "JudgeWaitTimer. removeCacheAioJudgeingInfo contact:" + ((String) entry.getKey()));
                        it.remove();
                    }
                }
            }
        }
        synchronized (QlinkContactMgr.getNbFileJudgingMap(contactMgr)) {
            if (QlinkContactMgr.getNbFileJudgingMap(contactMgr).size() > 0) {
                Iterator it2 = QlinkContactMgr.getNbFileJudgingMap(contactMgr).entrySet().iterator();
                while (it2.hasNext()) {
                    ContactRequest info = (ContactRequest) ((Map.Entry) it2.next()).getValue();
                    if (System.currentTimeMillis() >= info.timestamp) {
                        // Every expired NbFile entry is reported once, with the same fixed timeout
                        // record, and then removed; the entry's own fields are not put in the
                        // report.
                        QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportInfo = new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "_judgetimeout", 0, null);
                        QlinkUtil.report(reportInfo);
                        it2.remove();
                    }
                }
            }
        }
        // This check runs after both sweeps; if either map still holds an entry, the timer keeps
        // running and the next run checks again.
        if (QlinkContactMgr.getAioJudgingMap(contactMgr).size() == 0 && QlinkContactMgr.getNbFileJudgingMap(contactMgr).size() == 0) {
            QlinkContactMgr.stopJudgeWaitTimer(contactMgr);
        }
    }
}
