/*
 * Drives the order screens from the Me page: each test opens an order list through a Me entry,
 * selects a status page and a row, then acts through the list, the detail or the logistics screen.
 * Each test checks the texts on screen and, where an order changes, the JSON that get returns for
 * that order. detail chains a row tap, the started screen and a wait for its status text, so a
 * test reads the detail only after its data has arrived. The tests depend on the orders seeded for
 * the run and on their positions in each status page.
 */
package com.bellenor.tianshi.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.product.ProductFragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.StackActivity;

import org.junit.Test;

public class OrdersTest extends OrderAppTest {

    /**
     * Taps the row, follows the activity that the tap started and returns its top fragment. The
     * wait on the status text is needed because the detail fills in after its request returns, and
     * reading its views earlier would see empty fields.
     */
    private OrderDetailFragment detail(View row) {
        click(row);
        OrderDetailFragment detail = (OrderDetailFragment) topFragment(follow());
        waitUntil(() -> detail.mStausTv.getText().length() > 0);
        return detail;
    }

    @Test
    public void myOrdersByStatusTab() {
        OrderFragment orders = fromMe(R.id.tv_more);
        MyOrderListFragment all = page(orders);
        assertEquals(10, all.mDataList.size()); // first page of the 11 seeded orders, newest first
        assertEquals("202506120915220001", text(row(all, 0), R.id.tv_order_no));
        assertEquals("待付款", text(row(all, 0), R.id.tv_status));
        assertEquals("¥438.50", text(row(all, 0), R.id.tv_total_price));

        ((TabLayout) orders.getView().findViewById(R.id.tab_layout)).getTabAt(3).select();
        MyOrderListFragment shipped = page(orders);
        assertEquals(2, shipped.mDataList.size());
        assertEquals("待收货", text(row(shipped, 1), R.id.tv_status));
        // find returns null when no view in the row has the text, so this asserts that a shipped
        // order offers the confirm-receipt action.
        assertTrue(find(row(shipped, 1), "确认收货") != null);
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesItsNumber() {
        OrderFragment orders = fromMe(R.id.layour_order_3); // Me shortcut 待收货
        // Row 1, not row 0, of the 待收货 page is the order that the receipt and logistics tests also
        // use.
        OrderDetailFragment detail = detail(row(page(orders), 1));
        View v = detail.getView();
        assertEquals("待收货", text(v, R.id.tv_status));
        assertEquals("陈师傅", text(v, R.id.tv_addr_name));
        assertEquals("【佛山南海仓】已发货，专车司机刘师傅 13712345678", text(v, R.id.tv_wuliu_info));
        // layout_pro holds one child per product line, so two children mean two products in this
        // order.
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.layout_pro)).getChildCount());

        click(v.findViewById(R.id.tv_copy));
        assertEquals("复制成功", toast());
        // The copy must reach the system clipboard, read back as the first item of the primary
        // clip.
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202506081411050004", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancelAnOrderAndAStaleCancelGetsTheServersMessage() {
        OrderFragment orders = fromMe(R.id.tv_more);
        MyOrderListFragment all = page(orders);
        // Cancels the newest order from the all page; the status is polled because the row changes
        // only after the server replies.
        tap(row(all, 0), "取消订单");
        waitUntil(() -> "已取消".equals(text(row(all, 0), R.id.tv_status)));
        assertEquals("订单已取消", toast());
        // Status -1 in the JSON for order 1 shows that the cancel was stored, not only drawn.
        assertTrue(get("user/order/1").toString().contains("\"status\":-1"));

        // the 待付款 page was loaded before and still offers the cancel
        ((TabLayout) orders.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // This page was built before the cancel and still offers the action, so the second tap
        // must surface the server's refusal as a toast.
        MyOrderListFragment unpaid = page(orders);
        tap(row(unpaid, 0), "取消订单");
        waitUntil(() -> "当前订单状态不可取消".equals(toast()));
    }

    @Test
    public void confirmReceiptInTheDetail() {
        OrderFragment orders = fromMe(R.id.layour_order_3);
        MyOrderListFragment shipped = page(orders);
        OrderDetailFragment detail = detail(row(shipped, 1));
        tap(detail.getView(), "确认收货");
        waitUntil(() -> "已完成".equals(text(detail.getView(), R.id.tv_status)));
        assertEquals("确认收货成功", toast());
        assertTrue(find(detail.getView(), "再次购买") != null);
        waitUntil(() -> shipped.mDataList.size() == 1); // the list reloads as well
        // Status 3 in the JSON for order 4 confirms the receipt was recorded.
        assertTrue(get("user/order/4").toString().contains("\"status\":3"));
    }

    @Test
    public void buyAgainOpensTheFirstProduct() {
        OrderFragment orders = fromMe(R.id.layour_order_4); // 已完成
        MyOrderListFragment done = page(orders);
        // Read before the tap so the started screen can be matched against the first goods entry
        // of the first completed order.
        String goodsId = done.mDataList.get(0).getGoods().get(0).getId();
        tap(row(done, 0), "再次购买");
        // peekNextStartedActivity leaves the intent queued, so follow() below can still act on it.
        Intent next = shadowOf(app()).peekNextStartedActivity();
        assertEquals(ProductFragment.class.getName(), next.getStringExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_CLAZZ));
        assertEquals(goodsId, next.getBundleExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_ARGS).getSerializable(AppDefs.ARG_ID));
        assertTrue(topFragment(follow()) instanceof ProductFragment);
    }

    @Test
    public void logisticsShowsEveryEntry() {
        OrderFragment orders = fromMe(R.id.layour_order_3);
        OrderDetailFragment detail = detail(row(page(orders), 1));
        // layout_wuliu is the logistics entry of the detail; clicking it starts the logistics
        // list.
        click(detail.getView().findViewById(R.id.layout_wuliu));
        WuliuDetailFragment wuliu = (WuliuDetailFragment) topFragment(follow());
        assertEquals(3, wuliu.mDataList.size());
        // Row 2 is the last of the three entries and shows the payment step, while the detail
        // header showed the shipping step.
        assertEquals("2025-06-08 14:20", text(row(wuliu, 2), R.id.tv_time));
        assertEquals("订单已支付，等待仓库处理", text(row(wuliu, 2), R.id.tv_info));
    }
}
