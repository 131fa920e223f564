/*
 * Runnable that, when run, writes one fixed log entry tagged with itself and then asks the contact
 * manager, reached through the engine's app interface, to search for contacts.
 */
package unnamed;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.engine.QlinkEngine;

public class ChannelOpenTask implements Runnable {
    final QlinkEngine engine;

    public ChannelOpenTask(QlinkEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        CrowdLogCat.getInstance().logForComponent(this,
                "+YOKDqVdCPEMVawB4t4LPSEh+Z4YTuHWnrsaQkSWU6RKblQ/cN7Gh+MzshzS15ZD8txlfHmKdfaOrkkE7l4+dnC6Aw6MbWk9Ckl4Jvf8felRqs8qwrVnTvVxbrGZuMcKnivA/P4xVL0=", 0);
        QlinkEngine.getAppInterface(engine).getContactMgr().searchContacts();
    }
}
