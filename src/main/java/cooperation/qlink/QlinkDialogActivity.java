package cooperation.qlink;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * Tells the user of files waiting from a contact: shows the text Qlink sends (extra
 * "qlink_content"), closed with OK.
 */
public class QlinkDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlink_dialog);
        ((TextView) findViewById(R.id.qlink_dialog_text)).setText(getMessage());
        findViewById(R.id.qlink_dialog_button).setOnClickListener(v -> finish());
    }

    protected CharSequence getMessage() {
        return getIntent().getStringExtra("qlink_content");
    }
}
