/*
 * Robolectric tests for the cart tab: lines grouped by warehouse, selection and the totals the
 * server computes for it, quantity and length edits written back to the server, deleting in edit
 * mode, and opening a product. Rows are found by walking the view tree for a checkbox whose tag is
 * the line's Sku (or a warehouse's CartData), because the layout holds no per-line ids. After each
 * edit the tests wait for a reload, then read the server's cart over the test API to check what
 * was stored. The taller screen qualifier lets every row be laid out at once, so the lookups find
 * them.
 */
package com.bellenor.tianshi.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.CartData;
import com.bellenor.tianshi.entity.GoodsData;
import com.bellenor.tianshi.product.ProductFragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h1000dp")
public class CartTest extends AppTest {

    /** Signs in, starts the main screen and opens the cart through the nav bar. */
    private Tab4Fragment openCart() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_3));
        // The cart loads after the tab opens, so the test waits until the tab is on top and its
        // data is non-empty.
        waitUntil(() -> topFragment(main) instanceof Tab4Fragment && !((Tab4Fragment) topFragment(main)).mDataList.isEmpty());
        return (Tab4Fragment) topFragment(main);
    }

    /**
     * Depth-first search, returning the first view with the given id whose tag is either a Sku
     * with id `key` or a CartData named `key`, or null if there is none.
     */
    private static View find(View root, int id, String key) {
        Object tag = root.getTag();
        if (root.getId() == id && (tag instanceof GoodsData.Sku && ((GoodsData.Sku) tag).getId().equals(key)
                || tag instanceof CartData && ((CartData) tag).getName().equals(key))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, key);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row of one cart line (item_cart_2), found by its checkbox's tag. */
    private View row(Tab4Fragment f, String priceId) {
        View cb = find(f.getView(), R.id.sku_cb, priceId);
        // The parent of the line's checkbox is the line's row, so the other controls of that line
        // are looked up inside it.
        return cb == null ? null : (View) cb.getParent();
    }

    private View warehouseBox(Tab4Fragment f, String name) {
        return find(f.getView(), R.id.cangku_cb, name);
    }

    /** Lets the edit's debounce pass and waits until the cart has been loaded again. */
    private void reloaded(Tab4Fragment f) {
        // Keeps the first warehouse object so that a reload can be seen: a new load puts new
        // objects into mDataList, and the wait below compares them by identity.
        CartData before = f.mDataList.get(0);
        // The 300 ms idle lets the edit's debounce run out and send the change before the wait for
        // a reload starts.
        idle(300);
        // An emptied list also counts, so a reload that removes the last line doesn't hang the
        // wait.
        waitUntil(() -> f.mDataList.isEmpty() || f.mDataList.get(0) != before);
        idle();
    }

    private String text(Tab4Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private JsonObject serverLine(String priceId) {
        // Walks the server cart as content (warehouses) → goods → sku and returns the sku object
        // whose id matches, or null once the line is gone.
        for (JsonElement w : get("user/shop_cart").getAsJsonArray("content")) {
            for (JsonElement g : w.getAsJsonObject().getAsJsonArray("goods")) {
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sku")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(priceId)) {
                        return s.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheCartByWarehouse() {
        Tab4Fragment f = openCart();
        assertEquals(2, f.mDataList.size());
        assertEquals("广州白云仓", f.mDataList.get(0).getName());
        assertEquals(2, f.mDataList.get(0).getGoods().size());
        View line = row(f, "101");
        assertEquals("¥18.50", ((TextView) line.findViewById(R.id.tv_price)).getText().toString());
        // The line total is 5 × ¥18.50 = ¥92.50.
        assertEquals("¥92.50", ((TextView) line.findViewById(R.id.tv_price_zong)).getText().toString());
        assertEquals("5", ((EditText) line.findViewById(R.id.ed_count)).getText().toString());
        assertEquals(View.VISIBLE, row(f, "202").findViewById(R.id.layout_count_1).getVisibility());
        // Nothing is selected when the cart opens, so the total is zero.
        assertEquals("¥0.00", text(f, R.id.tv_total_price));
    }

    @Test
    public void selectingLinesShowsTheServerTotalForOneWarehouse() {
        Tab4Fragment f = openCart();
        assertFalse(f.getView().findViewById(R.id.tv_action).isEnabled());
        click(row(f, "101").findViewById(R.id.sku_cb));
        // The total comes from the server after the selection changes, so the test waits for it.
        waitUntil(() -> "¥92.50".equals(text(f, R.id.tv_total_price)));
        assertEquals("去结算(1)", text(f, R.id.tv_action));
        assertTrue(f.getView().findViewById(R.id.tv_action).isEnabled());
        // the other warehouse can't be chosen while this one holds the selection
        idle();
        // The extra idle lets the other warehouse's checkboxes refresh before their enabled state
        // is read.
        assertFalse(warehouseBox(f, "佛山南海仓").isEnabled());
        assertFalse(row(f, "302").findViewById(R.id.sku_cb).isEnabled());

        // the whole warehouse: 101 + 202 (2 x 6.0 m x 45.00)
        click(warehouseBox(f, "广州白云仓"));
        waitUntil(() -> "¥632.50".equals(text(f, R.id.tv_total_price)));
        assertEquals("去结算(2)", text(f, R.id.tv_action));

        // Unchecking the warehouse clears its lines, and the other warehouse can be chosen again.
        click(warehouseBox(f, "广州白云仓"));
        waitUntil(() -> "¥0.00".equals(text(f, R.id.tv_total_price)));
        assertTrue(warehouseBox(f, "佛山南海仓").isEnabled());
        assertFalse(f.getView().findViewById(R.id.tv_action).isEnabled());
    }

    @Test
    public void changingQuantityOrLengthUpdatesTheServerCart() {
        Tab4Fragment f = openCart();
        click(row(f, "101").findViewById(R.id.iv_add_count));
        reloaded(f);
        assertEquals(6, serverLine("101").get("num").getAsInt());
        assertEquals("6", ((EditText) row(f, "101").findViewById(R.id.ed_count)).getText().toString());
        click(row(f, "202").findViewById(R.id.iv_jia_lenght));
        reloaded(f);
        assertEquals("6.1", serverLine("202").get("length").getAsString());

        // count never below 1; length never below 0.1; an emptied field is not sent
        EditText count = row(f, "302").findViewById(R.id.ed_count);
        count.setText("1");
        click(row(f, "302").findViewById(R.id.iv_jian_count));
        // At 1, the minus button leaves the count unchanged.
        assertEquals("1", count.getText().toString());
        EditText length = row(f, "202").findViewById(R.id.ed_length);
        length.setText("0.1");
        click(row(f, "202").findViewById(R.id.iv_jian_lenght));
        // At 0.1, the minus button leaves the length unchanged.
        assertEquals("0.1", length.getText().toString());
        reloaded(f);
        assertEquals(1, serverLine("302").get("num").getAsInt());
        assertEquals("0.1", serverLine("202").get("length").getAsString());
        ((EditText) row(f, "101").findViewById(R.id.ed_count)).setText("");
        idle(500);
        assertEquals(6, serverLine("101").get("num").getAsInt());
    }

    @Test
    public void deletesSelectedLinesInEditModeDownToTheEmptyCart() {
        Tab4Fragment f = openCart();
        click(f.getView().findViewById(R.id.toolbar_right_tv));
        // Edit mode turns the toolbar button into "取消" and the action into a delete button, which
        // stays disabled until a line is selected.
        assertEquals("取消", text(f, R.id.toolbar_right_tv));
        assertEquals("删除", text(f, R.id.tv_action));
        assertFalse(f.getView().findViewById(R.id.tv_action).isEnabled());
        click(row(f, "302").findViewById(R.id.sku_cb));
        assertEquals("删除(1)", text(f, R.id.tv_action));
        click(f.getView().findViewById(R.id.tv_action));
        waitUntil(() -> f.mDataList.size() == 1);
        assertNull(serverLine("302"));
        assertEquals("广州白云仓", f.mDataList.get(0).getName());

        // select all, delete: the cart is empty
        idle();
        click(f.getView().findViewById(R.id.cb_select_all));
        // Select-all picks the two remaining lines, 101 and 202.
        assertEquals("删除(2)", text(f, R.id.tv_action));
        click(f.getView().findViewById(R.id.tv_action));
        waitUntil(() -> f.mDataList.isEmpty());
        assertNull(serverLine("101"));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout_empty_container).getVisibility());
        // Once the last line is gone, the empty-state view and its message are shown.
        assertEquals("购物车里空空如也", text(f, R.id.tv_no_data));
    }

    @Test
    public void aSelectAllForDeletingIsNotCheckedOut() {
        Tab4Fragment f = openCart();
        click(f.getView().findViewById(R.id.toolbar_right_tv));
        click(f.getView().findViewById(R.id.cb_select_all));
        assertTrue(text(f, R.id.tv_action).startsWith("删除("));
        // Leaving edit mode drops the select-all made for deleting, so checkout starts with
        // nothing selected and stays disabled.
        click(f.getView().findViewById(R.id.toolbar_right_tv));
        assertEquals("去结算", text(f, R.id.tv_action));
        assertFalse(f.getView().findViewById(R.id.tv_action).isEnabled());
    }

    @Test
    public void opensAProductFromTheCart() {
        Tab4Fragment f = openCart();
        // The row's parent is the goods item, which holds the product name.
        View goods = (View) row(f, "302").getParent();
        click(goods.findViewById(R.id.tv_product_name));
        ProductFragment product = (ProductFragment) topFragment(follow());
        assertEquals("3", product.getArguments().get(AppDefs.ARG_ID));
    }
}
