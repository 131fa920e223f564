/*
 * Opens DLBaseFileViewActivity for finished downloads and drives its screens with a signed-in
 * QQAppInterface. A picture (file_type 0) appears in the gallery, and its title button opens an
 * action sheet whose favourite and forward actions are checked through the entity store and the
 * started intent. Another file (file_type 1) shows its name, formatted size and actions. Resending
 * it goes through a confirmation dialog to the file manager, which is polled until the transfer
 * ends.
 */
package com.welveno.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.Gallery;
import com.welveno.util.file.DLFileInfo;

import cooperation.qqfav.QfavItem;

import mqq.observer.AccountObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DLBaseFileViewActivityTest {

    private QQAppInterface app;

    private DLBaseFileViewActivity open(String name, long size, int type) throws Exception {
        File file = new File(BaseApplicationImpl.getApplication().getFilesDir(), name);
        // The file holds seven bytes; the size the viewer shows comes from DLFileInfo.fileSize,
        // not from the file.
        Files.write(file.toPath(), "content".getBytes());
        DLFileInfo info = new DLFileInfo();
        info.fileName = name;
        info.filePath = file.getPath();
        info.fileSize = size;
        info.state = DLBaseFileViewActivity$DLFileState.DONE;
        return Robolectric.buildActivity(DLBaseFileViewActivity.class,
                new Intent().putExtra("dl_file_info", info).putExtra("file_type", type)).setup().get();
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text without regard to case, so the first match is
        // clicked; get(0) throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static ActionSheet sheet(DLBaseFileViewActivity viewer) {
        viewer.titleImageButton.performClick();
        // The newest dialog is taken, so sheet is called anew before each action that needs the
        // sheet.
        return (ActionSheet) ShadowDialog.getLatestDialog();
    }

    @Test
    public void viewerShowsTheFileAndItsActionsAct() throws Exception {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();

        // A picture opens in the gallery; its sheet offers forward, favourite, resend, save and open.
        DLBaseFileViewActivity photo = open("photo.jpg", 1024, 0);
        Gallery gallery = (Gallery) photo.findViewById(R.id.gallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // The gallery's first item is the file's path string.
        assertEquals(photo.fileInfo.filePath, gallery.getAdapter().getItem(0));
        assertTrue(photo.titleImageButton.isShown());
        View buttons = sheet(photo).getWindow().getDecorView();
        for (String action : new String[] {"Forward", "Add to favorites", "Send again", "Save to phone", "Open"}) {
            ArrayList<View> found = new ArrayList<>();
            buttons.findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
            // Exactly one match each: with substring matching, this also shows that no other label
            // contains "Open" or any of the other texts.
            assertEquals(action, 1, found.size());
        }
        tap(buttons, "Add to favorites");
        // All-null arguments query every stored QfavItem; the first one must hold the file path.
        List favourites = app.getEntityManagerFactory().createEntityManager().query(QfavItem.class, false, null,
                null, null, null, null, null);
        assertEquals(photo.fileInfo.filePath, ((QfavItem) favourites.get(0)).filePath);
        tap(sheet(photo).getWindow().getDecorView(), "Forward");
        ShadowActivity.IntentForResult forward = shadowOf(photo).getNextStartedActivityForResult();
        // Forwarding starts ForwardRecentActivity for a result with request code 103, carrying the
        // file name as forward_text and forward_type 1.
        assertEquals(103, forward.requestCode);
        assertEquals(ForwardRecentActivity.class.getName(), forward.intent.getComponent().getClassName());
        assertEquals("photo.jpg", forward.intent.getStringExtra("forward_text"));
        assertEquals(1, forward.intent.getIntExtra("forward_type", -1));

        // Another file shows its name, size and open actions; resending 6 MB asks first.
        DLBaseFileViewActivity report = open("report.pdf", 6L * 1024 * 1024, 1);
        assertEquals("report.pdf", ((TextView) report.findViewById(R.id.file_name)).getText().toString());
        // 6L * 1024 * 1024 = 6291456 bytes, shown as "6.00 MB": 1024-based, with two decimals.
        assertEquals("6.00 MB", ((TextView) report.findViewById(R.id.file_size)).getText().toString());
        assertEquals("Open", ((TextView) report.findViewById(R.id.open_action_text)).getText().toString());
        assertEquals("Open as document", ((TextView) report.findViewById(R.id.open_info)).getText().toString());
        TextView resend = (TextView) report.findViewById(R.id.cloud_action_text);
        assertEquals("Send again", resend.getText().toString());
        resend.performClick();
        QQCustomDialog confirm = (QQCustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Send again", ((TextView) confirm.findViewById(R.id.dialogTitle)).getText().toString());
        // The dialog's right button confirms the resend.
        confirm.findViewById(R.id.dialogRightBtn).performClick();
        // Looks up the entity with id 1, which is expected to be this resend.
        FileManagerEntity sent = app.getFileManager().getEntity(1);
        // Polls for up to 200 × 10 ms of real time without idling the looper, so the transfer has
        // to end on other threads.
        for (int i = 0; i < 200 && sent.status == FileManagerEntity.STATUS_TRANSFERRING; i++) {
            Thread.sleep(10);
        }
        assertEquals(FileManagerEntity.STATUS_SUCCESSFUL, sent.status);
        // The sent file is expected under fileassistant/ in a folder for the signed-in account
        // 10001.
        assertTrue(new File(BaseApplicationImpl.getApplication().getFilesDir(), "fileassistant/10001/report.pdf")
                .exists());
    }
}
