/*
 * Turns an Explore resource name into an activity launch from the Explore screen. Unknown names
 * launch nothing. The current uin is read once at the start and is used only by my_profile and
 * nearby_friends.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity$AllInOne;
import com.tencent.mobileqq.filemanager.activity.FileManagerActivity;
import com.tencent.qlink.activity.QlinkProxyActivity;

import cooperation.qqfav.QfavActivity;

/**
 * Opens the screen of an Explore entry: the account's own profile, its files, its favourites, or
 * the people nearby (Qlink's entry, as from the discover tab).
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
        String uin = explore.app.getCurrentAccountUin();
        if ("my_profile".equals(resName)) {
            // The profile screen gets, under the key AllInOne, an AllInOne built from the current
            // uin and Explore.PA_MY_PROFILE.
            explore.startActivity(new Intent(explore.getActivity(), ProfileActivity.class).putExtra("AllInOne",
                    new ProfileActivity$AllInOne(uin, Explore.PA_MY_PROFILE)));
        } else if ("file_manager".equals(resName)) {
            explore.startActivity(new Intent(explore.getActivity(), FileManagerActivity.class));
        } else if ("my_favorite".equals(resName)) {
            explore.startActivity(new Intent(explore.getActivity(), QfavActivity.class));
        } else if ("nearby_friends".equals(resName)) {
            // The proxy screen reads its arguments from a nested bundle: string_from set to 2 and
            // string_uin, wrapped under string_bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("string_from", 2);
            bundle.putString("string_uin", uin);
            explore.startActivity(new Intent(explore.getActivity(), QlinkProxyActivity.class)
                    .putExtra("string_bundle", bundle));
        }
    }
}
