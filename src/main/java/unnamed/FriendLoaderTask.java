/*
 * Runnable that calls the search activity's loadFriends on whatever thread runs it; it holds no
 * state of its own.
 */
package unnamed;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;

/**
 * Loads the friends that the friend search matches, off the main thread.
 */
public class FriendLoaderTask implements Runnable {

    final SearchLocalFriendActivity activity;

    public FriendLoaderTask(SearchLocalFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFriends();
    }
}
