package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.app.utils.CrowdLogCat$writeLogCacheToFileService;

import java.util.HashSet;
import java.util.TimerTask;

/**
 * The crowd log's flush, run by the flush service's timer: on the service's thread, the messages
 * logged so far go to the hour's log file. With nothing logged, nothing is written.
 */
public class WriteLogCacheTask extends TimerTask {

    private final CrowdLogCat$writeLogCacheToFileService service;

    public WriteLogCacheTask(CrowdLogCat$writeLogCacheToFileService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CrowdLogCat$writeLogCacheToFileService.getHandler(service).post(() -> {
            CrowdLogCat crowdLogCat = service.crowdLogCat;
            synchronized (crowdLogCat) {
                HashSet items = CrowdLogCat.getLoggedItems(crowdLogCat);
                if (!items.isEmpty()) {
                    crowdLogCat.writeCrowdLog(items);
                }
            }
        });
    }
}
