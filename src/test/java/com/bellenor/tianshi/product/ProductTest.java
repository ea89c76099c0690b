/*
 * Covers the product detail screen: each test signs in, opens ProductFragment with an ARG_ID and
 * waits for its data. The tests then work the spec panel, the quantity and length fields, the
 * cart, buy-now, favourites and navigation. What the screen shows is compared with the JSON that
 * get returns for the same resources. An id such as "4:401" joins a goods id with a price row, and
 * that row decides whether presale or discount pricing appears. cartNum and collected read the
 * cart and favourites back through get, so the add-to-cart and favourite checks pass only when the
 * change was stored.
 */
package com.bellenor.tianshi.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.tab4.CommitOrderFragment;
import com.bellenor.tianshi.tab4.Tab4Fragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.StackActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductTest extends AppTest {

    /**
     * Returns only once mProductData is non-null, so each test reads fields after the product
     * request has been answered.
     */
    private ProductFragment openProduct(String id) {
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, id);
        ProductFragment f = open(ProductFragment.class, args);
        waitUntil(() -> f.mProductData != null);
        return f;
    }

    /** Taps option `option` of spec group `group` in the spec panel. */
    private void tapOption(ProductFragment f, int group, int option) {
        // Each child of mSkuLayout is one spec group, and its flow layout holds the options in
        // order, so (0, 1) is the second option of the first group.
        ViewGroup flow = f.mSkuLayout.getChildAt(group).findViewById(R.id.id_flowlayout_1);
        click(flow.getChildAt(option));
    }

    /**
     * Walks the cart JSON by content entry, then goods, then sku rows, and returns num of the sku
     * whose id is the price id. It returns 0 when no such row exists, so an absent row and an
     * empty cart look the same.
     */
    private int cartNum(String priceId) {
        for (JsonElement w : get("user/shop_cart").getAsJsonArray("content")) {
            for (JsonElement g : w.getAsJsonObject().getAsJsonArray("goods")) {
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sku")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(priceId)) {
                        return s.getAsJsonObject().get("num").getAsInt();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True when the favourites list returned by get has an entry with this goods id.
     */
    private boolean collected(String id) {
        for (JsonElement e : get("user/collect").getAsJsonArray("content")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void viewsAProduct() {
        signIn();
        ProductFragment f = openProduct("1");
        assertEquals("PPR冷热水管", f.mTitleTv.getText().toString());
        assertEquals("18.50", f.mPriceTv.getText().toString());
        assertEquals(" /根", f.mUnitTv.getText().toString());
        // The stock expected on screen is read from the goods record instead of being fixed in the
        // test.
        int stock = get("goods/1").get("stock").getAsInt();
        assertEquals("库存" + stock + "件", f.mKucunGTv.getText().toString());
        assertEquals(2, f.mContentBanner.getItemCount());
        assertTrue(f.mDetailTv.getText().toString().contains("耐高温"));
        assertEquals(2, f.mSkuLayout.getChildCount());
        assertTrue(f.mTuiRecyclerView.getAdapter().getItemCount() > 0);
        assertEquals(6, f.mHotRecyclerView.getAdapter().getItemCount());
        assertFalse(f.mCollectIv.isSelected());
        // Tapping the third tab shows its panel and hides the first.
        click(f.getView().findViewById(R.id.tv_tab_3));
        assertEquals(View.VISIBLE, f.mTab3V.getVisibility());
        assertEquals(View.GONE, f.mTab1V.getVisibility());

        // a hot item opens its own detail
        idle();
        click(f.mHotRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        ProductFragment hot = (ProductFragment) topFragment(follow());
        // The new screen's ARG_ID must be the id of the first hot-category entry in the product
        // data.
        assertEquals(f.mProductData.getHot_category().get(0).getId(), hot.getArguments().get(AppDefs.ARG_ID));
    }

    @Test
    public void presaleShowsCountdownAndDiscountStrikePrice() {
        signIn();
        // Price row 401 of goods 4 is a presale that has not started, shown with ¥3680.00 struck
        // through beside its price.
        ProductFragment presale = openProduct("4:401");
        assertEquals("3380.00", presale.mPriceTv.getText().toString());
        assertEquals(View.VISIBLE, presale.mYszqLayout.getVisibility());
        assertEquals("¥3680.00", presale.mPriceDelTv.getText().toString());
        // Idles a second so the countdown has ticked at least once and its text is set.
        idle(1000);
        assertTrue(presale.mTimeCountTv.getText().toString().startsWith("距离预售开始还剩：2天"));

        // Price row 501 is a presale that has begun, so the countdown runs to its end instead of
        // its start.
        ProductFragment running = openProduct("5:501");
        idle(1000);
        assertTrue(running.mTimeCountTv.getText().toString().startsWith("距离预售结束还剩："));

        // Price row 302 is a discount: it uses the second struck-price field and the discount
        // label, and shows no countdown.
        ProductFragment discount = openProduct("3:302");
        assertEquals("228.00", discount.mPriceTv.getText().toString());
        assertEquals("¥258.00", discount.mPriceDel2Tv.getText().toString());
        assertEquals(View.VISIBLE, discount.mTejiaTV.getVisibility());
        assertEquals(View.GONE, discount.mTimeCountTv.getVisibility());
    }

    @Test
    public void choosesSpecQuantityAndLength() {
        signIn();
        ProductFragment f = openProduct("1");
        // Opens the spec panel; add-to-cart is disabled before any option is picked and enabled
        // once both groups have one.
        click(f.getView().findViewById(R.id.layout_guige));
        assertFalse(f.mAddToCartTv.isEnabled());
        tapOption(f, 0, 1);
        tapOption(f, 1, 0);
        assertEquals("已选：“25mm”“白色”", f.mGuigeSelectTv.getText().toString());
        // The price follows the chosen combination: 26.00 here, against 18.50 before a choice.
        assertEquals("26.00", f.mPriceTv.getText().toString());
        assertTrue(f.mAddToCartTv.isEnabled());
        assertEquals("广州白云仓", ((TextView) f.mCangkuView.findViewById(R.id.tv_cangku_name)).getText().toString());

        // quantity stays within 1..stock
        click(f.getView().findViewById(R.id.iv_jian_count));
        // Minus at the starting count of 1 leaves it at 1.
        assertEquals("1", f.mCountEd.getText().toString());
        String stock = "" + f.mProductData.getStock();
        f.mCountEd.setText(stock);
        // Plus at the stock limit keeps the count and explains why in a toast.
        click(f.getView().findViewById(R.id.iv_add_count));
        assertEquals(stock, f.mCountEd.getText().toString());
        assertEquals("库存不足", toast());
        f.mCountEd.setText("");
        click(f.getView().findViewById(R.id.iv_add_count));
        // With the field empty, plus sets it to 1.
        assertEquals("1", f.mCountEd.getText().toString());

        // length: step 0.1, never below 0.1
        ProductFragment pipe = openProduct("2:201");
        // Price row 201 is sold by length, so the length row is shown, starting at 6.0.
        assertEquals(View.VISIBLE, pipe.mLengthLayout.getVisibility());
        assertEquals("6.0", pipe.mLengthEd.getText().toString());
        click(pipe.getView().findViewById(R.id.iv_add));
        assertEquals("6.1", pipe.mLengthEd.getText().toString());
        // Appending a digit would give 6.15; the field keeps one decimal and rejects it.
        pipe.mLengthEd.getText().append("5");
        assertEquals("6.1", pipe.mLengthEd.getText().toString());
        pipe.mLengthEd.setText("0.1");
        click(pipe.getView().findViewById(R.id.iv_jian));
        // Minus at 0.1 stays at 0.1, the floor.
        assertEquals("0.1", pipe.mLengthEd.getText().toString());
        pipe.mLengthEd.setText("");
        click(pipe.getView().findViewById(R.id.iv_add));
        // From an empty field, plus gives 0.1.
        assertEquals("0.1", pipe.mLengthEd.getText().toString());
    }

    @Test
    public void addsToCart() {
        signIn();
        ProductFragment f = openProduct("1");
        click(f.getView().findViewById(R.id.tv_add_cart));
        // The cart button opens the spec panel instead of adding at once.
        assertEquals(View.VISIBLE, f.mGuigeView.getVisibility());
        click(f.mAddToCartTv);
        // Confirming with no spec chosen is refused with this toast.
        assertEquals("请选择规格信息", toast());

        tapOption(f, 0, 0);
        tapOption(f, 1, 1);
        f.mCountEd.setText("3");
        click(f.mAddToCartTv);
        waitUntil(() -> "加入购物车成功".equals(toast()));
        assertEquals(View.GONE, f.mGuigeView.getVisibility());
        // The first option of group 0 with the second of group 1 is price row 102, and the cart
        // must now hold 3 of it.
        assertEquals(3, cartNum("102"));
    }

    @Test
    public void buysNow() {
        signIn();
        ProductFragment f = openProduct("2:201");
        click(f.getView().findViewById(R.id.tv_buy_now));
        // Buy-now reuses the panel's confirm button under its own label.
        assertEquals("立即购买", f.mAddToCartTv.getText().toString());
        f.mCountEd.setText("2");
        click(f.mAddToCartTv);
        Intent next = shadowOf(app()).peekNextStartedActivity();
        assertEquals(CommitOrderFragment.class.getName(), next.getStringExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_CLAZZ));
        CommitOrderFragment order = (CommitOrderFragment) topFragment(follow());
        // compose joins price row, count and length with ':': row 201, count 2 and length 6.0 give
        // "201:2:6.0".
        assertEquals("201:2:6.0", order.getArguments().getString("compose"));
    }

    @Test
    public void favouritesAndUnfavourites() {
        signIn();
        ProductFragment f = openProduct("1");
        click(f.getView().findViewById(R.id.layout_collect));
        // The icon changes only after the server answers, hence the wait; collected then confirms
        // the favourite was stored.
        waitUntil(() -> f.mCollectIv.isSelected());
        assertTrue(collected("1"));

        click(f.getView().findViewById(R.id.layout_collect));
        waitUntil(() -> !f.mCollectIv.isSelected());
        assertFalse(collected("1"));

        // opened from the presale zone, its id carries the price row
        ProductFragment presale = openProduct("4:401");
        click(presale.getView().findViewById(R.id.layout_collect));
        waitUntil(() -> presale.mCollectIv.isSelected());
        // The favourite is stored under goods id 4, not under the full id "4:401".
        assertTrue(collected("4"));
    }

    @Test
    public void goesToTheCart() {
        signIn();
        // A main screen is built first so the cart tab has a host to appear in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ProductFragment f = openProduct("1");
        Activity product = f.getActivity();
        click(f.getView().findViewById(R.id.tv_cart));
        // The cart button finishes the product screen and the main screen switches to the cart
        // tab.
        assertTrue(product.isFinishing());
        waitUntil(() -> topFragment(main) instanceof Tab4Fragment);
    }
}
