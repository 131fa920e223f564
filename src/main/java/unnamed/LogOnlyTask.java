/*
 * Runnable whose run writes one fixed log entry tagged with itself and does nothing else; the
 * engine reference it stores is not read by run.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class LogOnlyTask implements Runnable {
    final QlinkEngine engine;

    public LogOnlyTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh0tqaXKd1LyXYn6ds+J2SNo1CWTSnYFx9XxAeiVs1R+c8yzcU2/K5EuVEmVG3QakgX4dxkdl4RwEmdFFtpyJtpGGwNHdzloOrEWdRGXus5sYzFGxyq7KRQ0=", 0);
    }
}
