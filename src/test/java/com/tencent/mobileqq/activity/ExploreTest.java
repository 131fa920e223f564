/*
 * Signs account 10001 in before each test and builds MainActivity to check its explore tab. The
 * header must show the persisted Friends name and RichStatus text with the default face, and the
 * grid leba_list must hold six entries with fixed titles and icons. The second test taps the
 * entries and checks the Intent each one starts, including the guide page that QlinkProxyActivity
 * opens and the cover tap. It then passes an activity result with a new cover and checks that the
 * cover becomes a URLDrawable. Some entries start their screen from a background thread, so tap()
 * polls for the next started activity instead of reading it once.
 */
package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.FileManagerActivity;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.qlink.activity.QlinkGuidePageActivity;
import com.tencent.qlink.activity.QlinkProxyActivity;

import cooperation.qqfav.QfavActivity;
import cooperation.qzone.model.CoverCacheData;

import mqq.observer.AccountObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    private MainActivity main;

    @Before
    public void signIn() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        // Idling the main looper lets the login finish before the runtime is cast to
        // QQAppInterface and used.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void exploreShowsTheAccountsHeaderAndSixEntries() {
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        Friends self = new Friends();
        self.uin = "10001";
        self.name = "Alice";
        // Rows are persisted before start(), so they exist when the activity is set up and fills
        // the header.
        em.persist(self);
        RichStatus status = new RichStatus();
        status.uin = "10001";
        status.plainText = "At work";
        em.persist(status);
        start();

        assertEquals("Alice", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("At work", ((TextView) main.findViewById(R.id.personal_status)).getText().toString());
        assertEquals(R.drawable.default_face,
                shadowOf(main.findViewById(R.id.avatar).getBackground()).getCreatedFromResId());
        GridView grid = (GridView) main.findViewById(R.id.leba_list);
        // Entry 0 is the signed-in user's own entry, and its icon is the same default face as the
        // header avatar.
        String[] titles = {"我", "设置", "我的文件", "我的收藏", "扫一扫", "附近的人"};
        int[] icons = {R.drawable.default_face, R.drawable.leba_qq_setting, R.drawable.leba_file_manager,
                R.drawable.leba_my_favorite, R.drawable.leba_sao_yi_sao, R.drawable.leba_nearby_friends};
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            // A null convertView makes getView inflate a new cell for each position, so the cells
            // can be checked without laying out the grid.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.leba_label)).getText().toString());
            assertEquals(icons[i], shadowOf(cell.findViewById(R.id.leba_icon).getBackground()).getCreatedFromResId());
        }
    }

    /** Taps entry position (taps within 250 ms of each other are dropped) and gives the screen it opens. */
    private Intent tap(int position) throws InterruptedException {
        // 300 ms is more than the 250 ms window, so this tap is not dropped as a repeat of the one
        // before.
        Thread.sleep(300);
        ((GridView) main.findViewById(R.id.leba_list)).performItemClick(null, position, position);
        Intent next = null;
        // Polls up to 100 times at 20 ms, about 2 s in all, and returns null if nothing was
        // started in that time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20); // profile, files, favourites and nearby open from a background thread
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void entriesOpenTheirScreensAndACoverResultRefreshesTheCover() throws Exception {
        start();
        GridView grid = (GridView) main.findViewById(R.id.leba_list);
        // Positions 1 and 4 are read at once with no polling, so their activities are started on
        // the calling thread.
        grid.performItemClick(null, 1, 1);
        assertEquals(QQSetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(300); // taps within 250 ms of each other are dropped
        grid.performItemClick(null, 4, 4);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        // Building the scanner from the Intent it was started with shows what that Intent carried:
        // its left title reads the explore tab string.
        IphoneTitleBarActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        assertEquals(main.getString(R.string.tab_explore), scanner.leftView.getText().toString());

        Intent profile = tap(0);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", ((ProfileActivity$AllInOne) profile.getParcelableExtra("AllInOne")).uin);
        assertEquals(FileManagerActivity.class.getName(), tap(2).getComponent().getClassName());
        assertEquals(QfavActivity.class.getName(), tap(3).getComponent().getClassName());

        // nearby opens Qlink's entry as its discover tab does: the guide the first time
        Intent nearby = tap(5);
        assertEquals(QlinkProxyActivity.class.getName(), nearby.getComponent().getClassName());
        // string_from 2 and the uin are carried inside a nested bundle under string_bundle, not as
        // top-level extras.
        assertEquals(2, nearby.getBundleExtra("string_bundle").getInt("string_from"));
        assertEquals("10001", nearby.getBundleExtra("string_bundle").getString("string_uin"));
        Activity proxy = Robolectric.buildActivity(QlinkProxyActivity.class, nearby).setup().get();
        assertEquals(QlinkGuidePageActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
        BaseApplicationImpl.getApplication().exitQlink(BaseApplicationImpl.getApplication().getQlinkRuntime());

        main.findViewById(R.id.cover).performClick();
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals("com.syteria.feed.ui.activity.QZoneFriendFeedActivity", feed.getComponent().getClassName());
        assertEquals("10001", feed.getStringExtra("uin"));
        assertEquals("tab_qzone", feed.getStringExtra("page"));

        ImageView cover = (ImageView) main.findViewById(R.id.cover);
        // Before any result arrives, the cover shows the default cover resource.
        assertEquals(R.drawable.qzone_cover_default, shadowOf(cover.getDrawable()).getCreatedFromResId());
        CoverCacheData data = new CoverCacheData();
        data.uin = "10001";
        data.url = "file:///cover.png";
        // The cover becomes a URLDrawable even with RESULT_CANCELED, which shows that the refresh
        // follows the photowall_updated and current_cover extras, not the result code.
        main.onActivityResult(Explore.REQUEST_FOR_QZONE_COVER, Activity.RESULT_CANCELED,
                new Intent().putExtra("photowall_updated", true).putExtra("current_cover", data));
        assertTrue(cover.getDrawable() instanceof URLDrawable);
    }
}
