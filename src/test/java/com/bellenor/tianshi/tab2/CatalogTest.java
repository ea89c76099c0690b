/*
 * Robolectric tests that drive the catalog tab, the search screen and the goods list through their
 * views, then check what each screen lists after a tap. Lists fill asynchronously, so each step
 * waits on a condition instead of asserting at once. The private helpers reduce a goods list to
 * one comma-joined string of names, so a whole list, including its order, is checked in a single
 * comparison. Search history is seeded and read straight from the default MMKV store under
 * "key_history", and the inherited `server` sets the page size for the paging case.
 */
package com.bellenor.tianshi.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.product.ProductFragment;
import com.bellenor.tianshi.tab1.HomeTestBase;
import com.bellenor.tianshi.tab1.Tab1Fragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CatalogTest extends HomeTestBase {

    /** The tag of a flow layout that shows the text. */
    private static View tag(View flow, String text) {
        // Searches only direct children, so the text has to sit inside a tag of this flow layout;
        // the first matching tag wins, and a missing one fails the test at once instead of passing
        // null on to click.
        for (int i = 0; i < ((ViewGroup) flow).getChildCount(); i++) {
            if (has(((ViewGroup) flow).getChildAt(i), text)) {
                return ((ViewGroup) flow).getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private Tab2Fragment categories() {
        // Starts the home screen, switches to the third nav item (index 2) and waits until the
        // right-hand panel has rows, because its data arrives after the fragment is shown.
        start();
        click(nav(2));
        Tab2Fragment tab = (Tab2Fragment) topFragment(main);
        waitUntil(() -> tab.mCRecyclerView.getAdapter().getItemCount() > 0);
        return tab;
    }

    /** The names of the listed goods. */
    private static String names(ProductListFragment f) {
        StringBuilder sb = new StringBuilder();
        // Puts a comma before every name but the first, so "A,B" comes out with no trailing comma,
        // and an empty list gives "".
        for (int i = 0; i < f.mDataList.size(); i++) {
            sb.append(f.mDataList.get(i).getName()).append(i + 1 < f.mDataList.size() ? "," : "");
        }
        return sb.toString();
    }

    private ProductListFragment listShown(String names) {
        // The goods list opens in a new activity, so it is taken from the activity that follow()
        // returns, and the test then waits until its names match exactly, in order.
        ProductListFragment f = (ProductListFragment) topFragment(follow());
        waitUntil(() -> names.equals(names(f)));
        return f;
    }

    @Test
    public void categoryTreeOpensTheGoodsOfASubCategoryOrOfABrand() {
        Tab2Fragment tab = categories();
        // The left panel lists only the four top categories; the right panel repeats each one as a
        // header, then a row of its brands, then one row per sub-category.
        assertEquals("[管材管件|][电线电缆|][五金工具|][涂料防水|]", rows(tab.mPRecyclerView));
        String right = rows(tab.mCRecyclerView);
        assertTrue(right, right.startsWith("[管材管件|][华塑|金盛|][PPR管|][不锈钢管|][电线电缆|][远航|鑫达|][家装电线|]"));

        // a top category on the left scrolls the right panel to it
        click(row(tab.mPRecyclerView, "电线电缆"));
        // One layout pass is not enough for the scroll the left-hand tap starts, so ten rounds of
        // layout at 720x600 and 100 ms idle let it settle before the first visible child is read.
        for (int i = 0; i < 10; i++) {
            layout(tab.getView(), 720, 600);
            idle(100);
        }
        assertEquals("电线电缆|", texts(tab.mCRecyclerView.getChildAt(0)));

        click(row(tab.mCRecyclerView, "电力电缆"));
        ProductListFragment bySub = listShown("YJV电力电缆");
        // A sub-category row hands its own id ("22" here) to the list in the category argument,
        // and the first filter button then shows the sub-category's name.
        assertEquals("22", bySub.getArguments().getString(AppDefs.ARG_CATEGORY_ID));
        waitUntil(() -> has(bySub.mExpandTypeView1, "电力电缆"));

        // Brands are tags inside the brand row of their category, so the tag is looked up inside
        // the row that shows the brand name.
        click(tag(row(tab.mCRecyclerView, "利刃"), "利刃"));
        ProductListFragment byBrand = listShown("十件套组合工具");
        waitUntil(() -> has(byBrand.mExpandTypeView2, "利刃"));
    }

    private SearchFragment openSearch(Tab1Fragment home) {
        // The search entry is the home screen's search bar; the search screen opens in a new
        // activity.
        click(home.getView().findViewById(R.id.layout_search));
        return (SearchFragment) topFragment(follow());
    }

    private void search(SearchFragment s, String keyword) {
        // The keyword is typed and then submitted through the DONE editor action, which is the
        // same path the keyboard's search key takes.
        s.mSearchEd.setText(keyword);
        s.mSearchEd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private static ProductListFragment results(SearchFragment s) {
        // Results are a ProductListFragment added under its TAG inside the search activity, so
        // null here means no results are shown.
        return (ProductListFragment) s.getActivity().getSupportFragmentManager().findFragmentByTag(ProductListFragment.TAG);
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndAHistoryTagSearchesAgain() {
        Tab1Fragment home = start();
        SearchFragment s = openSearch(home);
        // An empty keyword adds no results fragment and leaves the history panel visible.
        search(s, "");
        assertNull(results(s));
        assertEquals(View.VISIBLE, s.mHistoryView.getVisibility());

        search(s, "电线");
        waitUntil(() -> results(s) != null && "BV铜芯电线".equals(names(results(s))));
        assertEquals(View.GONE, s.mHistoryView.getVisibility());
        search(s, "钻");
        waitUntil(() -> "电动冲击钻".equals(names(results(s))));
        // Both keywords are stored in the order they were searched, joined by "%".
        assertEquals("电线%钻", MMKV.defaultMMKV().decodeString("key_history"));
        // Back takes the results away; the next search brings them again
        s.getActivity().onBackPressed();
        assertNull(results(s));
        search(s, "电线");
        waitUntil(() -> results(s) != null && "BV铜芯电线".equals(names(results(s))));

        // A fresh search screen loads the stored history as tags; tapping one fills the box with
        // its keyword and runs the search.
        SearchFragment again = openSearch(home);
        click(tag(again.mTagFlowLayout, "电线"));
        waitUntil(() -> results(again) != null && "BV铜芯电线".equals(names(results(again))));
        assertEquals("电线", again.mSearchEd.getText().toString());
    }

    @Test
    public void clearingTheHistoryAsksFirst() {
        Tab1Fragment home = start();
        // History is seeded before the screen opens, so "电线%钻" shows up as two tags.
        MMKV.defaultMMKV().encode("key_history", "电线%钻");
        SearchFragment s = openSearch(home);
        assertEquals(2, s.mTagFlowLayout.getChildCount());
        click(s.getView().findViewById(R.id.iv_del));
        // The delete icon only opens a confirm dialog; "no" leaves both tags in place.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no));
        assertEquals(2, s.mTagFlowLayout.getChildCount());
        click(s.getView().findViewById(R.id.iv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes));
        assertEquals(0, s.mTagFlowLayout.getChildCount());
        // Confirming clears the tags and stores an empty string rather than removing the key.
        assertEquals("", MMKV.defaultMMKV().decodeString("key_history"));
    }

    /** Taps the option of the open filter panel that shows the text, once the panel's data has come. */
    private void choose(ProductListFragment f, String option) {
        // The panel's list may not be laid out when its data comes, so every poll forces a layout
        // before it looks for the option.
        waitUntil(() -> {
            layout(f.mCRecyclerView);
            return has(f.mCRecyclerView, option);
        });
        click(row(f.mCRecyclerView, option));
    }

    @Test
    public void productListFiltersByCategoryBrandAndSortsTogglesLayoutAndPages() {
        Tab1Fragment home = start();
        click(row((RecyclerView) home.getView().findViewById(R.id.category_recyclerview), "管材管件"));
        // A home-screen category opens the list filtered to that category's two pipes; `all` is
        // the unfiltered list in the server's default order.
        ProductListFragment f = listShown("PPR冷热水管,304不锈钢圆管");
        String all = "PPR冷热水管,304不锈钢圆管,BV铜芯电线,YJV电力电缆,电动冲击钻,十件套组合工具,内墙乳胶漆,JS防水涂料";

        click(f.mExpandTypeView1);
        choose(f, "全部");
        // Choosing an option closes the filter panel (mSelectView goes GONE), and "全部" drops the
        // category filter.
        assertEquals(View.GONE, f.mSelectView.getVisibility());
        waitUntil(() -> all.equals(names(f)));

        click(f.mExpandTypeView2);
        choose(f, "匠工");
        waitUntil(() -> "电动冲击钻".equals(names(f)));
        assertTrue(has(f.mExpandTypeView2, "匠工"));
        // the chosen brand tapped again clears the brand filter
        click(f.mExpandTypeView2);
        choose(f, "匠工");
        waitUntil(() -> all.equals(names(f)));
        assertTrue(has(f.mExpandTypeView2, "品牌"));

        click(f.mExpandTypeView3);
        choose(f, "价格由高到低");
        // The full list of eight, ordered by price from highest to lowest.
        waitUntil(() -> "YJV电力电缆,电动冲击钻,JS防水涂料,BV铜芯电线,内墙乳胶漆,十件套组合工具,304不锈钢圆管,PPR冷热水管"
                .equals(names(f)));

        click(f.getView().findViewById(R.id.iv_show_type));
        // The show-type icon switches the list to a two-column grid, and a second tap switches it
        // back to a non-grid layout.
        assertEquals(2, ((GridLayoutManager) list(f).getLayoutManager()).getSpanCount());
        click(f.getView().findViewById(R.id.iv_show_type));
        assertFalse(list(f).getLayoutManager() instanceof GridLayoutManager);

        // pages of 3: the list reloads from the first page, the next comes each time the list's end shows
        server.pageSize(3);
        // Tapping the active sort again, like the brand, drops it, so the reload shows the default
        // order and its first page is the first three names of `all`.
        click(f.mExpandTypeView3);
        choose(f, "价格由高到低");
        // The size check proves that only one page has come, not the whole list.
        waitUntil(() -> names(f).startsWith("PPR冷热水管,304不锈钢圆管,BV铜芯电线") && f.mDataList.size() < 8);
        // With 8 goods and pages of 3, the loop runs twice (3 to 6, then 6 to 8); each pass
        // scrolls to the last loaded row and waits for the list to grow.
        while (f.mDataList.size() < 8) {
            int shown = f.mDataList.size();
            list(f).scrollToPosition(shown - 1);
            layout(list(f));
            waitUntil(() -> f.mDataList.size() > shown);
        }
        assertEquals(all, names(f));
    }

    @Test
    public void cartIconOnARowOpensTheProductInCartMode() {
        Tab2Fragment tab = categories();
        click(row(tab.mCRecyclerView, "PPR管"));
        ProductListFragment f = listShown("PPR冷热水管");
        // The cart icon sits on the goods row itself, not on the product screen.
        View cart = row(list(f), "PPR冷热水管").findViewById(R.id.iv_add_cart);
        click(cart);
        Activity product = follow();
        assertTrue(topFragment(product) instanceof ProductFragment);
        // A product opened from the cart icon shows its spec panel at once, and the panel's button
        // reads "加入购物车".
        waitUntil(() -> product.findViewById(R.id.layout_guige_view).getVisibility() == View.VISIBLE);
        assertEquals("加入购物车", ((TextView) product.findViewById(R.id.tv_add_to_cart)).getText().toString());
    }
}
