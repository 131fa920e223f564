package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;

/**
 * Opens the screen of an Explore entry: the account's own profile for "my_profile". The screens
 * of the other entries are not in this program.
 */
public class ExploreResourceTask implements Runnable {

    final Explore explore;
    final String resName;

    public ExploreResourceTask(Explore explore, String resName) {
        this.explore = explore;
        this.resName = resName;
    }

    @Override
    public void run() {
        if ("my_profile".equals(resName)) {
            explore.startActivity(new Intent(explore.getActivity(), ProfileActivity.class).putExtra("AllInOne",
                    new ProfileActivity$AllInOne(explore.app.getCurrentAccountUin(), Explore.PA_MY_PROFILE)));
        }
    }
}
