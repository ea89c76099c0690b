/*
 * Tests the Home tab of the main screen through HomeTestBase: start() signs in, opens the main
 * activity and waits for the home feed. Each test then taps banners, the category grid, the zone
 * switcher, the phone icon or the city label, and checks the started screen or the texts shown.
 * Lists are compared as joined row texts from rows. Started screens are read either through
 * follow() and topFragment or, without being started, through asked() and argId. Location tests
 * steer the fix with the amap.errorcode and amap.city system properties and clear them in finally,
 * because system properties outlive a test.
 */
package com.bellenor.tianshi.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.product.ProductFragment;
import com.bellenor.tianshi.tab2.ProductListFragment;
import com.bellenor.tianshi.tab2.Tab2Fragment;
import com.bellenor.tianshi.tab4.Tab4Fragment;
import com.bellenor.tianshi.tab5.Tab5Fragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class HomeTest extends HomeTestBase {

    @Test
    public void tabsSwitchBackGoesHomeAndTwoBacksExit() {
        start();
        click(nav(2));
        assertTrue(topFragment(main) instanceof Tab2Fragment);
        click(nav(3));
        assertTrue(topFragment(main) instanceof Tab4Fragment);
        click(nav(4));
        assertTrue(topFragment(main) instanceof Tab5Fragment);

        // Back from another tab returns to Home instead of leaving.
        main.onBackPressed();
        idle();
        assertTrue(topFragment(main) instanceof Tab1Fragment);
        // On Home the first back only warns; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Taps banner i, starts the screen it asks for and returns that screen's activity. */
    private Activity tapBanner(Tab1Fragment home, int i) {
        // Moves the banner to page i first, so the item view for i is on screen when it is
        // clicked.
        home.mContentBanner.setCurrentItem(i);
        idle();
        click(home.mContentBanner.getItemView(i));
        return follow();
    }

    @Test
    public void homeFeedShowsBannersTickerAndEachBannerTypeOpensItsScreen() {
        Tab1Fragment home = start();
        assertEquals(4, home.mContentBanner.getItemCount());
        // Lays the ticker out so its rows exist before their texts are read; texts supplies the
        // failure message.
        layout(home.mAutoRecyclerView);
        assertTrue(texts(home.mAutoRecyclerView), has(home.mAutoRecyclerView, "购买了PPR冷热水管"));

        // type 1: product 1
        ProductFragment product = (ProductFragment) topFragment(tapBanner(home, 0));
        assertEquals("1", product.getArguments().get(AppDefs.ARG_ID));
        // type 2: the product list of category 2 (its sub-categories' goods)
        ProductListFragment list = (ProductListFragment) topFragment(tapBanner(home, 1));
        waitUntil(() -> list.mDataList.size() > 0);
        // Each bracket holds one row's texts, each followed by '|': name, brand, price and unit.
        assertEquals("[BV铜芯电线|远航|¥168.00|/卷|][YJV电力电缆|鑫达|¥3380.00|/盘|]", rows(list(list)));
        // type 3: the target as an HTML page
        WebViewFragment web = (WebViewFragment) topFragment(tapBanner(home, 2));
        ShadowWebView shadow = shadowOf((WebView) web.getView().findViewById(R.id.web_view));
        // The page is loaded as HTML data, so the check reads the last loadDataWithBaseURL call
        // rather than a URL.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("夏季建材节"));
        // scripts run and links open inside the view
        assertTrue(((WebView) web.getView().findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getWebViewClient());
        // type 4: product 5
        assertEquals("5", topFragment(tapBanner(home, 3)).getArguments().get(AppDefs.ARG_ID));
    }

    @Test
    public void phoneIconDialsTheServiceNumberFromTheServer() {
        Tab1Fragment home = start();
        click(home.getView().findViewById(R.id.iv_call));
        // Polled because the service number has to arrive from the server before the dial starts.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // asked() takes the intent off the queue, unlike the peek in the wait.
        Intent dial = asked();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-888-6688", dial.getDataString());
    }

    @Test
    public void categoryGridOpensItsProductListAndMoreOpensTheCategoriesTab() {
        Tab1Fragment home = start();
        // Each bracket is one grid cell holding only its name.
        assertEquals("[管材管件|][电线电缆|][五金工具|][涂料防水|]", rows(home.mCateRecyclerView));
        click(row(home.mCateRecyclerView, "五金工具"));
        ProductListFragment list = (ProductListFragment) topFragment(follow());
        waitUntil(() -> list.mDataList.size() > 0);
        assertEquals("[电动冲击钻|匠工|¥259.00|/台|][十件套组合工具|利刃|¥129.00|/套|]", rows(list(list)));

        // tv_course_more switches the main screen's tab instead of starting a new screen.
        click(home.getView().findViewById(R.id.tv_course_more));
        assertTrue(topFragment(main) instanceof Tab2Fragment);
    }

    /** Scrolls Home to its end on a short screen. */
    private void scrollToEnd(Tab1Fragment home) {
        // At 400 pixels high the content is taller than the scroll view, and scrollTo clamps 1 <<
        // 20 to the bottom edge.
        layout(home.getView(), 720, 400);
        home.mNestedScrollView.scrollTo(0, 1 << 20);
    }

    @Test
    public void zonesShowPresaleCountdownsDiscountsAndNewGoodsPageByPage() {
        // Pages of 3 spread the eight new goods over three pages.
        server.pageSize(3);
        Tab1Fragment home = start();
        RecyclerView zone = home.mRecyclerView;
        // The presale zone holds 2 items.
        waitUntil(() -> zone.getAdapter().getItemCount() == 2);
        idle();
        View notStarted = row(zone, "YJV电力电缆火热预售中");
        // The countdown fields are joined with '|' so one assertion compares them all.
        assertEquals("距预售开始|2|1|59", text(notStarted, R.id.tv_type) + "|" + text(notStarted, R.id.tv_date)
                + "|" + text(notStarted, R.id.tv_hour) + "|" + text(notStarted, R.id.tv_min));
        View running = row(zone, "电动冲击钻火热预售中");
        assertEquals("距折扣结束|2|23", text(running, R.id.tv_type) + "|" + text(running, R.id.tv_date)
                + "|" + text(running, R.id.tv_hour));
        click(notStarted);
        // asked() reads the intent without starting it; argId gives goods 4 with price row 401.
        assertEquals("4:401", argId(asked()));

        click(home.mHomeTypeView2);
        // The adapter type check keeps the wait from passing while the previous adapter still
        // reports 2 items.
        waitUntil(() -> zone.getAdapter().getItemCount() == 2 && zone.getAdapter() instanceof HomeType2Adapter);
        // Discount rows end with the struck-through price.
        assertEquals("[BV铜芯电线||¥228.00|/卷|¥258.00|][JS防水涂料||¥199.00|/桶|¥236.00|]", rows(zone));
        click(row(zone, "JS防水涂料"));
        assertEquals("8:801", argId(asked()));

        click(home.mHomeTypeView3);
        waitUntil(() -> zone.getAdapter().getItemCount() == 3);
        // pages of 3: each scroll to the end brings the next page, until the last one
        for (int n = 3; n < 8; n = zone.getAdapter().getItemCount()) {
            int shown = n;
            scrollToEnd(home);
            waitUntil(() -> zone.getAdapter().getItemCount() > shown);
        }
        // One more scroll past the last page must load nothing, so after 500 ms the count is still
        // 8.
        scrollToEnd(home);
        idle(500);
        assertEquals(8, zone.getAdapter().getItemCount());
        assertEquals("[电动冲击钻||¥259.00|/台||][YJV电力电缆||¥3380.00|/盘||][BV铜芯电线||¥168.00|/卷||]"
                + "[304不锈钢圆管||¥32.00|/米||][内墙乳胶漆||¥168.00|/桶||][JS防水涂料||¥199.00|/桶||]"
                + "[PPR冷热水管||¥18.50|/根||][十件套组合工具||¥129.00|/套||]", rows(zone));
    }

    /**
     * Rebinds the first row's holder to item 1 and checks that the timer running for item 0 no
     * longer writes into it.
     */
    @Test
    public void aPresaleRowRecycledForTheOtherItemCountsDownOnlyThatOne() {
        Tab1Fragment home = start();
        RecyclerView zone = home.mRecyclerView;
        waitUntil(() -> zone.getAdapter().getItemCount() == 2);
        layout(zone);
        RecyclerView.ViewHolder first = zone.findViewHolderForAdapterPosition(0);
        View second = zone.findViewHolderForAdapterPosition(1).itemView;
        idle(500);
        // Binding position 1 into the first holder acts as a recycle of that row.
        zone.getAdapter().bindViewHolder(first, 1);
        idle(600); // the first item's timer would tick here
        // Both views must show item 1's countdown; a timer still running for item 0 would
        // overwrite the first.
        assertEquals(countdown(second), countdown(first.itemView));
    }

    private static String countdown(View row) {
        return text(row, R.id.tv_type) + "|" + text(row, R.id.tv_date) + "|" + text(row, R.id.tv_hour);
    }

    @Test
    public void aFailedFixShowsNoLocatedCity() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With this error code the fix fails, so the label keeps its placeholder.
        System.setProperty("amap.errorcode", "12");
        try {
            Tab1Fragment home = start();
            idle(300);
            assertEquals("定位中", home.mCityTv.getText().toString());
            click(home.mCityTv);
            follow();
            ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Item 0 of the picker is the current-location entry; tapping it asks for a fix again,
            // which also fails.
            cities.performItemClick(null, 0, 0);
            idle(300);
            assertEquals("点击定位当前城市", cities.getAdapter().getItem(0));
        } finally {
            System.clearProperty("amap.errorcode");
        }
    }

    @Test
    public void cityLabelShowsTheLocatedCityAndThePickedCity() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Tab1Fragment home = start();
        // With permission granted, the label shows the located city once the fix arrives.
        waitUntil(() -> "广州市".equals(home.mCityTv.getText().toString()));
        click(home.mCityTv);
        Activity picker = follow();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Sets the city of the next fix; it is cleared in finally so later tests see the default
        // city.
        System.setProperty("amap.city", "深圳市");
        try {
            cities.performItemClick(null, 0, 0);
            idle(300);
            assertEquals("当前定位：深圳市", cities.getAdapter().getItem(0));
        } finally {
            System.clearProperty("amap.city");
        }
        // A second tap on item 0 now picks the located city and closes the picker.
        cities.performItemClick(null, 0, 0);
        idle();
        assertEquals("深圳市", home.mCityTv.getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void locationIsAskedForAndLocatesOnceTheUserAllows() {
        Tab1Fragment home = start();
        // Refuses the location request made at start, so no fix takes place.
        answerPermissions(main, false);
        idle(300);
        assertEquals("定位中", home.mCityTv.getText().toString());
        click(home.mCityTv);
        Activity picker = follow();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        cities.performItemClick(null, 0, 0);
        idle(300);
        // After the refusal, tapping item 0 asks again and shows a progress entry.
        assertEquals("正在定位…", cities.getAdapter().getItem(0));
        // Allowing the picker's request lets the fix run, and the entry then shows the city.
        answerPermissions(picker, true);
        idle(300);
        assertEquals("当前定位：广州市", cities.getAdapter().getItem(0));
    }

    @Test
    public void picksACityFromThePickersList() {
        Tab1Fragment home = start();
        click(home.mCityTv);
        Activity picker = follow();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Finds the row by its text, since its index depends on the list order.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("杭州市".equals(cities.getAdapter().getItem(i))) {
                cities.performItemClick(null, i, i);
            }
        }
        idle();
        assertEquals("杭州市", home.mCityTv.getText().toString());
        // Picking a city also finishes the picker.
        assertTrue(picker.isFinishing());
    }
}
