/*
 * Robolectric tests for the Google contacts screens: the contact list, the web sign-in page and
 * the account settings screen, all backed by a local ContactsFeedServer whose address is set in a
 * system property. Each test signs in as 10001 first, so the per-account preference keys end in
 * that uin. With Play services installed the account is picked through the account manager;
 * otherwise the web OAuth page is used. The list then loads the feed off the main thread, so tests
 * poll with waitFor, and they read row buttons by asking the adapter for fresh views.
 */
package com.tencent.i18n.google.contact.activity;

import static com.tencent.download.FileServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.i18n.google.contact.server.ContactsFeedServer;
import com.tencent.i18n.google.contact.type.GoogleContactInfo;
import com.tencent.i18n.google.contact.util.GoogleContactsConstants;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.GoogleContactHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import mqq.observer.AccountObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoogleContactsTest {

    private static final String ALICE = "alice@gmail.com";
    private ContactsFeedServer server;
    private QQAppInterface app;
    private SharedPreferences prefs;
    private ActivityController<GoogleContactListActivity> controller;

    @Before
    public void signIn() throws Exception {
        // Signing in before each test makes 10001 the current account that the preference keys and
        // the invite text use.
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        shadowOf(Looper.getMainLooper()).idle();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        prefs = PreferenceManager.getDefaultSharedPreferences(app.getApplication());
        // Each test gets its own server from the accounts file; stopServer clears the property and
        // stops it afterwards.
        server = new ContactsFeedServer(new File("stubs/googlecontacts/accounts.json"));
        System.setProperty(GoogleContactsConstants.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(GoogleContactsConstants.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Installing the Play services package and adding Alice's Google account makes the list take
     * the account-manager path instead of the web page.
     */
    private void playServicesWithAlice() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getApplication().getPackageManager()).installPackage(gms);
        shadowOf(AccountManager.get(app.getApplication())).addAccount(new Account(ALICE, "com.google"));
    }

    private GoogleContactListActivity start() {
        // The controller is kept so a later step can deliver a new intent to the same activity.
        controller = Robolectric.buildActivity(GoogleContactListActivity.class).setup();
        return controller.get();
    }

    private static List contacts(GoogleContactListActivity list) {
        return list.contactAdapter.getContacts();
    }

    private static GoogleContactInfo contact(GoogleContactListActivity list, int i) {
        return (GoogleContactInfo) contacts(list).get(i);
    }

    private static Button button(GoogleContactListActivity list, int i) {
        ListView listView = (ListView) list.findViewById(R.id.gridBuddyListView);
        // Passing no convertView inflates a fresh row on each call, so the button reflects the
        // contact's current state.
        return (Button) list.contactAdapter.getView(i, null, listView).findViewById(R.id.name_edit);
    }

    /** Alice's account linked: the list of her three contacts, Bob, Carol and Dave. */
    private GoogleContactListActivity linked() throws Exception {
        playServicesWithAlice();
        // Storing Alice under 10001's account key counts as linked, so the list loads her contacts
        // on start.
        prefs.edit().putString("pref_google_contact_account_10001", ALICE).commit();
        GoogleContactListActivity list = start();
        // Loading runs off the main thread; waitFor pumps the looper until all three contacts
        // arrive.
        assertTrue(waitFor(() -> contacts(list).size() == 3));
        return list;
    }

    @Test
    public void theListShowsTheFeedsContactsEachWithTheButtonOfItsBindStatus() throws Exception {
        // Binding Bob and Carol to uins before the list loads gives their rows different buttons.
        // Only Bob is also stored as a friend.
        GoogleContactHandler handler = (GoogleContactHandler) app.getBusinessHandler(23);
        handler.bindGoogleAccount("bob@gmail.com", "20002");
        handler.bindGoogleAccount("carol@gmail.com", "30003");
        Friends bob = new Friends();
        bob.uin = "20002";
        bob.name = "Bob";
        app.getEntityManagerFactory().createEntityManager().persist(bob);
        GoogleContactListActivity list = linked();
        assertEquals(View.VISIBLE, list.findViewById(R.id.gridBuddyListView).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.empty_panel).getVisibility());
        button(list, 0); // Bob's row starts the download of his photo
        // Carol's uin and Bob's photo arrive later than the list itself, so both are polled for.
        assertTrue(waitFor(() -> contact(list, 1).getUin() != null && contact(list, 0).getPhoto() != null));
        assertEquals("Bob Brown", contact(list, 0).getName());
        assertEquals("dave@example.com", contact(list, 2).getEmail());

        Button chat = button(list, 0);
        // A bound friend gets Chat, which opens ChatActivity for his uin. A bound non-friend gets
        // Add friend, and Dave, who is unbound, gets Invite.
        assertEquals(list.getString(R.string.gce_chat), chat.getText().toString());
        chat.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20002", next.getStringExtra("uin"));

        Button add = button(list, 1);
        assertEquals(list.getString(R.string.gce_add_friend), add.getText().toString());
        add.performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddFriendLogicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("30003", next.getStringExtra("uin"));

        assertEquals(list.getString(R.string.gce_invite), button(list, 2).getText().toString());
    }

    @Test
    public void aGoogleAccountBoundByAnotherAccountShowsTheLinkedToAnotherPanel() throws Exception {
        String erin = "erin@gmail.com";
        ((GoogleContactHandler) app.getBusinessHandler(23)).bindGoogleAccount(erin, "20002");
        playServicesWithAlice();
        // Erin is bound to 20002 rather than 10001, so linking her from 10001 must be refused.
        shadowOf(AccountManager.get(app.getApplication())).addAccount(new Account(erin, "com.google"));
        prefs.edit().putString("pref_google_contact_account_10001", erin).commit();
        GoogleContactListActivity first = start();
        // The first start stores true under linkedUinKey; the test waits for that before starting
        // again.
        assertTrue(waitFor(() -> prefs.getBoolean(first.linkedUinKey, false)));

        // The second start reads the stored flag and shows the empty panel with the
        // linked-to-another hint naming Erin.
        GoogleContactListActivity list = start();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_panel).getVisibility());
        assertEquals(list.getString(R.string.gce_linked_to_another, erin),
                ((TextView) list.findViewById(R.id.account_hint)).getText().toString());
    }

    @Test
    public void addAccountPicksTheAccountAndLoadsItsContacts() throws Exception {
        playServicesWithAlice();
        GoogleContactListActivity list = start();
        // With no stored account, the empty panel shows first.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_panel).getVisibility());
        list.findViewById(R.id.add_account_button).performClick();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertTrue(picker.getComponent().getClassName().endsWith("ChooseTypeAndAccountActivity"));

        // Returns Alice as the picked name, as the chooser would; the list then stores her under
        // accountKey and loads her contacts.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ALICE));
        assertTrue(waitFor(() -> contacts(list).size() == 3));
        assertEquals(View.VISIBLE, list.findViewById(R.id.gridBuddyListView).getVisibility());
        assertEquals(ALICE, prefs.getString(list.accountKey, null));
    }

    @Test
    public void grantedAccessLoadsTheContactsAgain() throws Exception {
        // The account is stored but Play services are added only after start; delivering request
        // code 1001 with RESULT_OK then has the list load the contacts.
        prefs.edit().putString("pref_google_contact_account_10001", ALICE).commit();
        GoogleContactListActivity list = start();
        playServicesWithAlice();
        list.onActivityResult(1001, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> contacts(list).size() == 3));
    }

    @Test
    public void withoutPlayServicesTheWebSignInsCodeLoadsTheContacts() throws Exception {
        // With no Play services, Add account opens WebAuthActivity, whose web view loads the feed
        // server's OAuth auth page.
        GoogleContactListActivity list = start();
        list.findViewById(R.id.add_account_button).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebAuthActivity.class.getName(), open.getComponent().getClassName());
        WebAuthActivity web = Robolectric.buildActivity(WebAuthActivity.class, open).setup().get();
        WebView page = web.webView;
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "/o/oauth2/auth?"));

        // The user signs in on the page; the server sends the browser on to the page with the code.
        HttpURLConnection signIn = (HttpURLConnection) new URL(server.url() + "/o/oauth2/signin?email=alice%40gmail.com")
                .openConnection();
        // HttpURLConnection follows the redirect, so getURL gives the final address; handing it to
        // onPageFinished is how the page tells WebAuthActivity it is done.
        assertEquals(200, signIn.getResponseCode());
        shadowOf(page).getWebViewClient().onPageFinished(page, signIn.getURL().toString());
        // WebAuthActivity answers with an intent back to the list and closes.
        Intent back = shadowOf(web).getNextStartedActivity();
        assertTrue(web.isFinishing());

        // Delivering that intent to the kept list makes it use the code, storing the account and a
        // refresh token, then loading the contacts.
        controller.newIntent(back);
        assertTrue(waitFor(() -> contacts(list).size() == 3));
        assertEquals(ALICE, prefs.getString(list.accountKey, null));
        assertNotNull(prefs.getString(list.refreshTokenKey, null));
    }

    @Test
    public void typingInTheSearchDialogFiltersByNameOrAddress() throws Exception {
        GoogleContactListActivity list = linked();
        list.searchEdit.performClick();
        // idleFor moves the main looper's clock 500 ms so delayed posted work runs before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText key = (EditText) dialog.findViewById(R.id.search_edit);
        ListView results = (ListView) dialog.findViewById(R.id.search_result_list);

        // Matching ignores case and checks both name and address: car finds only Carol, GMAIL
        // finds the two gmail addresses, and zz hides the list and shows the no-result text.
        key.setText("car");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("carol@gmail.com", ((GoogleContactInfo) results.getAdapter().getItem(0)).getEmail());
        key.setText("GMAIL");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        key.setText("zz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.search_no_result).getVisibility());
    }

    @Test
    public void inviteMailsTheContactAndMarksItInvited() throws Exception {
        GoogleContactListActivity list = linked();
        // Dave's row is Invite; it sends a mailto intent whose text includes the user's uin 10001.
        button(list, 2).performClick();
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:dave@example.com", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("10001"));

        // Returning from the mail app marks the contact invited with status 1, and the row's
        // button becomes invite to QQ.
        shadowOf(list).receiveResult(mail, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> contact(list, 2).getStatus() == 1));
        assertEquals(list.getString(R.string.gce_invite_to_qq), button(list, 2).getText().toString());
    }

    @Test
    public void unlinkUnbindsTheAccountAndTheListShowsTheEmptyPanel() throws Exception {
        GoogleContactListActivity list = linked();
        // The title bar icon opens the account settings screen.
        list.findViewById(R.id.title_bar_icon).performClick();
        GoogleAccountSettingActivity settings = Robolectric.buildActivity(GoogleAccountSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(ALICE, ((TextView) settings.findViewById(R.id.account)).getText().toString());

        settings.findViewById(R.id.unlink_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Negative cancels: the dialog closes and Alice stays linked.
        confirm.findViewById(R.id.negative_button).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(ALICE, prefs.getString(list.accountKey, null));

        settings.findViewById(R.id.unlink_button).performClick();
        // Positive unlinks off the main thread; settings closes, the account key is removed and
        // the list empties to its panel.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(waitFor(() -> settings.isFinishing() && contacts(list).isEmpty()));
        assertNull(prefs.getString(list.accountKey, null));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_panel).getVisibility());
    }
}
