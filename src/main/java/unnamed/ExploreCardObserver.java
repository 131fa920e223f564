/*
 * Card observer for the Explore tab that redraws the header avatar from the current account's face
 * drawable.
 */
package unnamed;

import com.tencent.mobileqq.activity.Explore;
import com.tencent.mobileqq.app.CardObserver;

/**
 * Shows the account's face again in the Explore header when a card update comes in.
 */
public class ExploreCardObserver extends CardObserver {

    final Explore explore;

    public ExploreCardObserver(Explore explore) {
        this.explore = explore;
    }

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // Failed updates, and a header not yet built (avatarView null), are ignored.
        if (isSuccess && explore.avatarView != null) {
            explore.avatarView.setBackgroundDrawable(explore.app.getFaceDrawable(explore.app.getCurrentAccountUin()));
        }
    }
}
