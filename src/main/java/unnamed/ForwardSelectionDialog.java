/*
 * Builds a search dialog in code, with an edit box above a list. Each text change queries the
 * friend-list content provider for the current account and swaps the result into a cursor adapter.
 * Rows are inflated from the forward item layout and bound by ForwardFriendListAdapter.bindFriend,
 * so they look like the picker's rows. A tap dismisses the dialog and passes the row's view,
 * position and id to the activity's onItemClick with a null parent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

/**
 * The forward picker's search: friends whose name or account holds the typed text; a tap asks to
 * confirm forwarding to that friend, as a tap in the picker's list does.
 */
public class ForwardSelectionDialog extends Dialog implements TextWatcher {

    private final ForwardFileSelectionActivity activity;
    private final CursorAdapter adapter;

    public ForwardSelectionDialog(ForwardFileSelectionActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint(R.string.forward_search_hint);
        search.addTextChangedListener(this);
        ListView list = new ListView(context);
        // The adapter starts with no cursor, so the list stays empty until text is typed; flags 0
        // turns off auto-requery.
        adapter = new CursorAdapter(context, null, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.forward_friend_item, parent, false);
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                ForwardFriendListAdapter.bindFriend(view, cursor);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            activity.onItemClick(null, view, position, id);
        });
        content.addView(search);
        content.addView(list);
        setContentView(content);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Wraps the text in SQL wildcards for a contains match: typing 12 gives %12%, which
        // matches a name or account holding 12 anywhere.
        String like = "%" + s + "%";
        // Empty text swaps in null, which clears the list; changeCursor closes the previous
        // cursor. The same pattern fills both placeholders, and results are sorted by name.
        adapter.changeCursor(s.length() == 0 ? null : getContext().getContentResolver().query(
                Uri.parse("content://qqi.friendlist/friend/" + activity.app.getCurrentAccountUin()), null,
                "name LIKE ? OR uin LIKE ?", new String[] {like, like}, "name"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onStop() {
        // Detaching the cursor here closes it, so no query result stays open once the dialog has
        // stopped.
        adapter.changeCursor(null);
        super.onStop();
    }
}
