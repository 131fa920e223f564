/*
 * Filters on every edit: after each change, the whole text of the screen's searchBox goes to
 * filterFriends, so typing, deleting and pasting all filter the list again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;

/**
 * Narrows the friend search's list to the friends matching the text typed.
 */
public class SearchTextWatcher2 implements TextWatcher {

    final SearchLocalFriendActivity activity;

    /** The second value is unused: the screen passes none. */
    public SearchTextWatcher2(SearchLocalFriendActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from searchBox, not from s. An emptied box passes an empty string.
        activity.filterFriends(activity.searchBox.getText().toString());
    }
}
