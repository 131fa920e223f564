/*
 * File-manager observer for one viewer. Updates for other entities are dropped by comparing
 * session ids.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.welveno.activities.DLBaseFileViewActivity;

import java.util.Observable;

/**
 * A change of the viewer's file-manager entity refreshes the viewer.
 */
public class FileObserverAdapter extends FMObserver {

    private final DLBaseFileViewActivity activity;

    public FileObserverAdapter(DLBaseFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable fileManager, Object entity) {
        // The entity argument is cast without a check. A matching update refreshes the viewer only
        // once fileInfo has been set.
        if (((FileManagerEntity) entity).nSessionId == activity.getEntityId() && activity.fileInfo != null) {
            activity.refreshState();
        }
    }
}
