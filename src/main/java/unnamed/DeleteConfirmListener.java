package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.welveno.activities.DLBaseFileViewActivity;

/**
 * The large file is to be sent again after all: with no entity (lid 0) the viewer's file is sent
 * as a new transfer, else the entity's file is; the viewer hears of the new session id.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final DLBaseFileViewActivity activity;
    private final FileManagerEntity entity;
    private final long lid;

    public DeleteConfirmListener(DLBaseFileViewActivity activity, FileManagerEntity entity, long lid) {
        this.activity = activity;
        this.entity = entity;
        this.lid = lid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FMToastUtil.showTextToast(FileManagerUtil.getDisplayFileName(activity.fileInfo.fileName)
                + activity.getString(R.string.uploading_operation_tips));
        activity.onEntityUpdated(activity.app.getFileManager().sendLocalFile(
                entity == null ? activity.fileInfo.filePath : entity.strFilePath, null,
                activity.app.getAccount(), 0, false).nSessionId);
    }
}
