/*
 * Maps a tapped sheet position through actions to a string resource id and runs the matching
 * action on the file viewer. The same ids that label the buttons choose the branch, so positions
 * can change as long as the map changes with them. Every path, including an unmapped position,
 * ends by dismissing the sheet.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.widget.ActionSheet;
import com.welveno.activities.DLBaseFileViewActivity;

import cooperation.qqfav.QfavBuilder;
import cooperation.qqfav.QfavReport;

/**
 * A button of the viewer's action sheet: actions maps its position to the string it shows, which
 * tells the action. The sheet closes after it.
 */
public class SheetActionListener implements ActionSheet.OnButtonClickListener {

    private final DLBaseFileViewActivity activity;
    private final SparseIntArray actions;
    private final ActionSheet sheet;

    public SheetActionListener(DLBaseFileViewActivity activity, SparseIntArray actions, ActionSheet sheet) {
        this.activity = activity;
        this.actions = actions;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view, int which) {
        // SparseIntArray.get returns 0 for a position not in the map. No resource id is 0, so that
        // case reaches default.
        switch (actions.get(which)) {
            case R.string.common_action_forward:
                activity.forwardFile();
                break;
            case R.string.common_action_favorite:
                // Adds the file to favorites by its path for the current account, then reports the
                // action with the fixed values 7 and 3.
                QfavBuilder.forFile(activity.fileInfo.filePath).withApp(activity.app)
                        .addToFavorites(activity, activity.app.getAccount());
                QfavReport.report(activity.app, 7, 3);
                break;
            case R.string.file_action_text_resend:
                activity.resendFile();
                break;
            case R.string.dl_delete_sheet_title:
                FileManagerUtil.saveFile(activity, activity.fileInfo.filePath);
                break;
            case R.string.open_file:
                activity.openFile();
                break;
            case R.string.dl_action_sheet_extra_action:
                activity.onPrimaryAction();
                break;
            default:
                break;
        }
        // This sits outside the switch so the sheet closes even when no action ran.
        sheet.dismiss();
    }
}
