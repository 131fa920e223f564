/*
 * Shows a message dialog with an OK button. When the intent carries qlink_unrecv_msg_count, the
 * activity hides OK and shows Receive and Refuse, each of which sends cmd.recvunrecvfilemsg with
 * the uin and a refuse flag through QQProxyForQlink and then closes.
 */
package cooperation.qlink;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * Tells the user of files waiting from a contact: shows the text Qlink sends (extra
 * "qlink_content"), closed with OK. For unreceived files (extras "uin",
 * "qlink_unrecv_msg_count") Receive and Refuse answer Qlink (cmd.recvunrecvfilemsg) instead.
 */
public class QlinkDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlink_dialog);
        ((TextView) findViewById(R.id.qlink_dialog_text)).setText(getMessage());
        findViewById(R.id.qlink_dialog_button).setOnClickListener(v -> finish());
        // Only the presence of the count extra matters; its value is never read.
        if (getIntent().hasExtra("qlink_unrecv_msg_count")) {
            findViewById(R.id.qlink_dialog_button).setVisibility(View.GONE);
            answer(R.id.qlink_dialog_receive, false);
            answer(R.id.qlink_dialog_refuse, true);
        }
    }

    /**
     * Receive sends refuse false and Refuse sends true. Both finish right after the command is
     * sent or queued.
     */
    private void answer(int button, boolean refuse) {
        findViewById(button).setVisibility(View.VISIBLE);
        findViewById(button).setOnClickListener(v -> {
            SendMsg msg = new SendMsg("cmd.recvunrecvfilemsg");
            msg.bundle.putString("param.uin", getIntent().getStringExtra("uin"));
            msg.bundle.putBoolean("param.refusemsg", refuse);
            QQProxyForQlink.getInstance(this).send(msg);
            finish();
        });
    }

    /**
     * Subclasses override this to pick the text from other extras; a null result leaves the text
     * view empty.
     */
    protected CharSequence getMessage() {
        return getIntent().getStringExtra("qlink_content");
    }
}
