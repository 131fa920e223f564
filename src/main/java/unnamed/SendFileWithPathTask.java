/*
 * Runnable that captures a uin, a file id and a file path. On run, it writes a fixed log entry and
 * passes the three, in that order, to the message manager's cancelFileTrans.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class SendFileWithPathTask implements Runnable {
    final QlinkEngine engine;
    final String uin;
    final long fileId;
    final String filePath;

    public SendFileWithPathTask(QlinkEngine engine, String uin, long fileId, String filePath) {
        this.engine = engine;
        this.uin = uin;
        this.fileId = fileId;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyX/n+0+su5AdSJnwqezHztBtReOwbtt8aOZ7GcU8YpWeDe3kUgBPaJrO5mBSLFkYWcw7V8eGprHk7U9+9P3iYMNdL0CmUzafTa", 0);
        // The uin and path are forwarded as strings without any check, so null or empty values
        // reach cancelFileTrans unchanged.
        QlinkEngine.getAppInterface(engine).getMessageMgr().cancelFileTrans(uin, fileId, filePath);
    }
}
