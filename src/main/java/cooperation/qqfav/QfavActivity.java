/*
 * A title-bar activity whose content is a single empty View, so it draws nothing of its own below
 * the title bar.
 */
package cooperation.qqfav;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * The account's favourites, opened from Explore's "my_favorite" entry; their list is not in this
 * program.
 */
public class QfavActivity extends IphoneTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
