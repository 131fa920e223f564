/*
 * Drives TitleIndicator over a three-page ViewPager. setTabs builds one child per TabInfo holding
 * a title and a badge. A click on a child moves the pager and hides that tab's badge, and the
 * selected title takes selectedTextSize while the others keep textSize. The second test replaces a
 * longer tab list with a shorter one and gives no sizes.
 */
package com.tencent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleIndicatorTest {

    @Test
    public void tabsFollowTheirInfosMoveThePagerAndShowBadges() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = pager(context);
        // Sizes are given in px, so getTextSize returns exactly 20 and 30 whatever the screen
        // density.
        TitleIndicator indicator = new TitleIndicator(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textSize, "20px").addAttribute(R.attr.selectedTextSize, "30px").build());
        // The extra true argument on News starts its badge shown, as the assert on tab 2 checks.
        indicator.setTabs(0, Arrays.asList(new TitleIndicator$TabInfo(0, "Friends", null),
                new TitleIndicator$TabInfo(1, "Groups", null), new TitleIndicator$TabInfo(2, "News", true, null)),
                pager);

        assertEquals(3, indicator.getTabCount());
        assertEquals("Groups", title(indicator, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(indicator, 2).getVisibility());

        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, badge(indicator, 2).getVisibility());
        // After the click, tab 2 uses the selected size 30 and the other titles stay at 20.
        assertEquals(30f, title(indicator, 2).getTextSize(), 0f);
        assertEquals(20f, title(indicator, 0).getTextSize(), 0f);

        // Badge visibility toggles between VISIBLE and GONE, never INVISIBLE.
        indicator.setTabBadgeVisible(1, true);
        assertEquals(View.VISIBLE, badge(indicator, 1).getVisibility());
        indicator.setTabBadgeVisible(1, false);
        assertEquals(View.GONE, badge(indicator, 1).getVisibility());
    }

    @Test
    public void tabsSetAgainFollowTheNewListAndKeepTheirTextWithoutASize() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = pager(context);
        // With no size attributes, the titles must still end up with a positive size.
        TitleIndicator indicator = new TitleIndicator(context, Robolectric.buildAttributeSet().build());
        indicator.setTabs(0, Arrays.asList(new TitleIndicator$TabInfo(0, "Friends", null),
                new TitleIndicator$TabInfo(1, "Groups", null), new TitleIndicator$TabInfo(2, "News", null)), pager);
        // Selecting tab 2 first leaves a selection that lies past the end of the two-tab list set
        // next.
        indicator.getChildAt(2).performClick();
        indicator.setTabs(0, Arrays.asList(new TitleIndicator$TabInfo(0, "Friends", null),
                new TitleIndicator$TabInfo(1, "Groups", null)), pager);
        indicator.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(title(indicator, 1).getTextSize() > 0);
    }

    private static ViewPager pager(Context context) {
        ViewPager pager = new ViewPager(context);
        // The adapter always has three pages, more than the second test's two tabs. Each page is a
        // bare View returned as its own key, which isViewFromObject matches by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        return pager;
    }

    private static TextView title(TitleIndicator indicator, int tab) {
        // The title and the badge are found by id inside the tab's child view.
        return (TextView) indicator.getChildAt(tab).findViewById(R.id.tab_title);
    }

    private static View badge(TitleIndicator indicator, int tab) {
        return indicator.getChildAt(tab).findViewById(R.id.tab_badge);
    }
}
