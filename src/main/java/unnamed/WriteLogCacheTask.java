/*
 * Flushes new crowd-log messages to file on a timer. The timer thread only posts work to the
 * service's handler, so the settings read and the file write happen on the handler's thread, not
 * the timer's.
 */
package unnamed;

import android.provider.Settings;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.app.utils.CrowdLogCat$writeLogCacheToFileService;

import java.util.HashSet;
import java.util.TimerTask;

/**
 * The crowd log's flush, run by the flush service's timer: on the service's thread, the messages
 * logged since the last flush go to the hour's log file, each once. With the flag "0" (or unset,
 * as CrowdLogCat reads it) or nothing new logged, nothing is written.
 */
public class WriteLogCacheTask extends TimerTask {

    private final CrowdLogCat$writeLogCacheToFileService service;
    /** What went to the file; a message cleared from the logged set (logging off) may go again. */
    private final HashSet flushed = new HashSet();

    public WriteLogCacheTask(CrowdLogCat$writeLogCacheToFileService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CrowdLogCat$writeLogCacheToFileService.getHandler(service).post(() -> {
            String flag = Settings.System.getString(service.getContentResolver(), "raven_logcat_flag");
            // The flag is read again on every run, so setting it to "0" stops the flushing without
            // cancelling the timer.
            if (flag == null || flag.equals("0")) {
                return;
            }
            CrowdLogCat crowdLogCat = service.crowdLogCat;
            // Holding the crowdLogCat lock across the copy and the write keeps other holders of
            // that lock from changing it mid-flush.
            synchronized (crowdLogCat) {
                HashSet items = new HashSet(CrowdLogCat.getLoggedItems(crowdLogCat));
                // retainAll drops from flushed any message that is no longer logged, so it counts
                // as new if it is logged again, and removeAll then leaves only unwritten messages.
                // For example, logged {a,b,c} with flushed {a,x} gives flushed {a}; b and c are
                // written, and flushed becomes {a,b,c}.
                flushed.retainAll(items);
                items.removeAll(flushed);
                if (!items.isEmpty()) {
                    crowdLogCat.writeCrowdLog(items);
                    // Messages are marked flushed only after writeCrowdLog returns, so if it
                    // throws they stay unflushed and are tried again on the next run.
                    flushed.addAll(items);
                }
            }
        });
    }
}
