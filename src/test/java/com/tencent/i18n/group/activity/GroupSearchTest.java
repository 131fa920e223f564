/*
 * Robolectric tests for the international group search: the hot theme grid, the per-theme group
 * list with paging and sorting, the group profile, and raw page requests through business handler
 * 24. Each test signs in as 10001 and idles the main looper so replies delivered through it are
 * applied before asserting. The list is opened the way a theme tap starts it, with its intent
 * written to a parcel and read back. The device's network location is set so the nearest-first
 * order and the themes can be checked.
 */
package com.tencent.i18n.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.mobileqq.app.I18nGroupHandler;
import com.tencent.mobileqq.app.I18nGroupObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.List;

import mqq.observer.AccountObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tencent.im.kqq.searchgroup.SearchGroup;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    private HotGroupListActivity hot;

    @Before
    public void signIn() {
        BaseApplicationImpl.getApplication().getAppRuntime().login("10001", "secret", new AccountObserver());
        // Idling lets the sign-in finish before any screen opens.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openThemes() {
        hot = Robolectric.buildActivity(HotGroupListActivity.class).setup().get();
        idle();
    }

    /** Taps the Travel theme and opens the result screen as the system would, its extras parcelled. */
    private SearchGroupListActivity openTravel() {
        openThemes();
        ((GridView) hot.findViewById(R.id.grplist_grid)).performItemClick(null, 0, 0);
        idle();
        Intent next = shadowOf(hot).getNextStartedActivity();
        assertEquals(SearchGroupListActivity.class.getName(), next.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back means the list gets extras that have
        // gone through parcelling, not the same objects; the class loader lets parcelable extras
        // be read back.
        Parcel parcel = Parcel.obtain();
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        return Robolectric.buildActivity(SearchGroupListActivity.class, delivered).setup().get();
    }

    /** Makes the device's last "network" location the one given. */
    private static LocationManager locateAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locations = (LocationManager) BaseApplicationImpl.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider's last known location is set.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return locations;
    }

    private static String groupName(SearchGroupListActivity list, int i) {
        return ((SearchGroup.GroupInfo) list.troopList.get(i)).sGroupName.get();
    }

    @Test
    public void themeGridShowsTheServedThemesWhileListeningForLocation() {
        LocationManager locations = locateAt(1.29, 103.85);
        openThemes();

        GridView grid = (GridView) hot.findViewById(R.id.grplist_grid);
        // Four themes are served; the second is Food with a URLDrawable thumbnail, and the loading
        // bar is hidden once they arrive.
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Food", ((TextView) cell.findViewById(R.id.theme_name)).getText().toString());
        assertTrue(cell.findViewById(R.id.thumbnail).getBackground() instanceof URLDrawable);
        assertEquals(View.GONE, hot.loadingBar.getVisibility());
        // One location listener stays registered while the grid is shown.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void themeTapOpensItsGroupsAndTheFooterPagesToTheEnd() {
        SearchGroupListActivity list = openTravel();
        assertEquals("Travel", ((TextView) list.findViewById(R.id.ivTitleName)).getText().toString());
        // The first page holds 20 groups.
        assertEquals(20, list.troopList.size());
        assertEquals(list.getString(R.string.group_load_more), list.footerText.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the footer tap only shows a toast and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.listView.performItemClick(list.footerView, 20, 0);
        idle();
        assertEquals(list.getString(R.string.group_no_network),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(20, list.troopList.size());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Before idling the footer reads loading. The reply adds 5 groups for 25 in all and ends
        // the list, so a further tap adds nothing.
        list.listView.performItemClick(list.footerView, 20, 0);
        assertEquals(list.getString(R.string.group_loading), list.footerText.getText().toString());
        idle();
        assertEquals(25, list.troopList.size());
        assertEquals(list.getString(R.string.group_list_end), list.footerText.getText().toString());
        list.listView.performItemClick(list.footerView, 25, 0);
        idle();
        assertEquals(25, list.troopList.size());
    }

    @Test
    public void groupTapOpensItsProfile() {
        SearchGroupListActivity list = openTravel();
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        list.listView.performItemClick(row, 0, 0);
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(TroopInfoActivity.class.getName(), profile.getComponent().getClassName());
        TroopInfoActivity troop = Robolectric.buildActivity(TroopInfoActivity.class, profile).setup().get();
        TextView shown = (TextView) ((ViewGroup) troop.findViewById(R.id.title_content)).getChildAt(0);
        assertEquals("Backpackers Club\n200001", shown.getText().toString());
    }

    @Test
    public void sortMenuOpensFromTheTitleAndReordersTheList() {
        SearchGroupListActivity list = openTravel();
        list.findViewById(R.id.ll_tab).performClick();
        PopupWindow menu = shadowOf(BaseApplicationImpl.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_tab_active_groups).performClick();
        assertFalse(menu.isShowing());
        idle();
        assertEquals(20, list.troopList.size());
        assertEquals("Desert Treks", groupName(list, 0));
        // Changing the sort reloads from the first page, leaving 20 groups and pageIndex 1.
        assertEquals(1, list.pageIndex);
    }

    @Test
    public void nearestFirstIsMeasuredFromWhereTheThemesWereAskedAndTheThemesFollowTheLanguage() {
        locateAt(1.2834, 103.8607); // Singapore
        // Nearest first is ordered from the location set before the themes were requested.
        assertEquals("Mountain Trails", groupName(openTravel(), 0));

        RuntimeEnvironment.setQualifiers("ja");
        locateAt(35.6812, 139.7671); // Tokyo
        SearchGroupListActivity list = openTravel();
        // With Japanese qualifiers the server returns one theme, and the list title shows its
        // Japanese name.
        assertEquals(1, ((GridView) hot.findViewById(R.id.grplist_grid)).getAdapter().getCount());
        TextView title = (TextView) list.findViewById(R.id.ivTitleName);
        assertEquals("\u65c5\u884c", title.getText().toString()); // travel in Japanese
        assertEquals("Airport Lounge", groupName(list, 0));
    }

    @Test
    public void aPageIsTheLastWhenFewerThanTwentyComeBack() {
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getAppRuntime();
        List<String> pages = new ArrayList<>();
        app.addObserver(new I18nGroupObserver() {
            @Override
            protected void onGroupListResult(int retCode, boolean isEnd, int totalSearchNum, List groupInfos) {
                pages.add(retCode + " " + totalSearchNum + " " + groupInfos.size() + (isEnd ? " end" : ""));
            }
        });
        I18nGroupHandler handler = (I18nGroupHandler) app.getBusinessHandler(24);
        // The fifth argument steps through the Travel results: at 5 a full 20 of 25 come back, and
        // at 25 none do. The Food request returns all 5 at once. Each page shorter than 20 is
        // flagged as the end.
        handler.requestGroupList(1, "Travel", "travel", 20, 5, "key");
        handler.requestGroupList(1, "Travel", "travel", 20, 25, "key");
        handler.requestGroupList(0, "", "FOOD", 20, 0, "key");
        idle();
        assertEquals(List.of("0 25 20", "0 25 0 end", "0 5 5 end"), pages);
    }
}
