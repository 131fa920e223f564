package unnamed;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.app.QlinkAppInterface;

public class ProcessKillTask implements Runnable {
    final QlinkAppInterface appInterface;

    public ProcessKillTask(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance()
                .logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPT/jQvCHL5mMTNl/4K8oV3lcEmgKsss8X43lRoNyceOA5Emsu4x/dYagIyLk5IIAXyuqH/4wv3DgTt8vXvxXRZr87k74cT3al4xCJcna78Zp0vQKZTNp9No=",
                0);
        // Qlink runs in the app's process: ending "its process" ends Qlink's part of the app (its
        // runtime and engine, its screens), not the app.
        BaseApplicationImpl.getApplication().exitQlink(appInterface);
    }
}
