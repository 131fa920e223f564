/*
 * Shows which contact the files will go to, preferring the nick and falling back to the uin. The
 * chat button returns the uin and the contact's friend status as the activity result. onDestroy
 * tells Qlink the browser closed, whether the user chose chat or backed out.
 */
package cooperation.qlink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.FriendManager;

/**
 * The app's file browser for sending files to a nearby contact (extras "string_uin",
 * "string_nick"), which Qlink opens for its request 106. In its plainest form it names the
 * contact; Chat answers with the contact ("targetUin", "isfriend") to chat with. Leaving it tells
 * Qlink that the file browser has closed (command "cmd.exitfilebrowser").
 */
public class QlinkFileBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlink_file_browser);
        final String uin = getIntent().getStringExtra("string_uin");
        String nick = getIntent().getStringExtra("string_nick");
        ((TextView) findViewById(R.id.qlink_file_browser_contact)).setText(getString(R.string.qlink_file_browser_contact, nick != null ? nick : uin));
        findViewById(R.id.qlink_file_browser_chat).setOnClickListener(v -> {
            // Friend status is read at tap time, so it reflects the friend list at that moment.
            FriendManager friends = (FriendManager) ((QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime()).getManager(6);
            setResult(RESULT_OK, new Intent().putExtra("targetUin", uin).putExtra("isfriend", friends.isFriend(uin)));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Sent before super.onDestroy. If Qlink's service isn't bound yet, the command waits in
        // the proxy's queue.
        QQProxyForQlink.getInstance(this).send(new SendMsg("cmd.exitfilebrowser"));
        super.onDestroy();
    }
}
