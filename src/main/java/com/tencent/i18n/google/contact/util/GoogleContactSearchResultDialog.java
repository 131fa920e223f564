/*
 * Runs a live search over a contact list in a full-screen dialog. Each edit of the search field
 * trims and lowercases the text, refills a results list shared with the adapter, and asks the
 * adapter to redraw. The adapter gets a main-thread handler through which it switches between the
 * result list and the no-result view. The cancel button dismisses the dialog.
 */
package com.tencent.i18n.google.contact.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tencent.i18n.google.contact.activity.GoogleContactListActivity;
import com.tencent.i18n.google.contact.adapter.GoogleContactSearchResultAdapter;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the contact list: as the user types, it lists the contacts whose name or e-mail
 * address holds the text, with the same row buttons as the list, or says that none does.
 */
public class GoogleContactSearchResultDialog extends Dialog {

    /**
     * Held by reference, not copied. Every element must be a GoogleContactInfo, or search throws
     * ClassCastException.
     */
    private final List contacts;
    /**
     * The adapter gets this same instance, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List results = new ArrayList();

    public GoogleContactSearchResultDialog(GoogleContactListActivity activity, QQAppInterface app, int nType,
            List contacts) {
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        this.contacts = contacts;
        setContentView(R.layout.google_contact_search_dialog);
        final View noResult = findViewById(R.id.search_no_result);
        final XListView list = (XListView) findViewById(R.id.search_result_list);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message what 1001 shows only the list and 1000 only the no-result view; any
                // other value hides both.
                list.setVisibility(msg.what == 1001 ? View.VISIBLE : View.GONE);
                noResult.setVisibility(msg.what == 1000 ? View.VISIBLE : View.GONE);
            }
        };
        final GoogleContactSearchResultAdapter adapter = new GoogleContactSearchResultAdapter(app, activity, handler,
                list, results);
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.ROOT makes the lowercasing the same whatever the device locale, so
                // matching ignores case everywhere.
                search(s.toString().trim().toLowerCase(Locale.ROOT));
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.search_cancel).setOnClickListener(v -> dismiss());
    }

    private void search(String key) {
        results.clear();
        for (Object o : contacts) {
            GoogleContactInfo contact = (GoogleContactInfo) o;
            // An empty or all-space key matches nothing, so clearing the field empties the
            // results. A null name is skipped, so such a contact can match only by e-mail. The key
            // "ann" matches a contact named "Joanne".
            if (key.length() > 0 && (contact.getEmail().toLowerCase(Locale.ROOT).contains(key)
                    || contact.getName() != null && contact.getName().toLowerCase(Locale.ROOT).contains(key))) {
                results.add(contact);
            }
        }
    }
}
