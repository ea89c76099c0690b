/*
 * Robolectric tests for the order confirmation screen: the price preview with a points discount,
 * picking an address through the address list, choosing delivery, a quick remark, the
 * missing-address guard, and submitting an order that came from the cart. Most tests open the
 * screen directly with a "compose" argument for one cart line, sku 101 with a count of 5, and wait
 * until the payable total shows. The delivery case asks the server for the same delivery dates the
 * sheet shows, so its expected label doesn't depend on the day the test runs. The last test goes
 * from the cart to the pay screen, then reads the created order back from the server.
 */
package com.bellenor.tianshi.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.GoodsData;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.StackActivity;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@Config(qualifiers = "h1000dp")
public class CommitOrderTest extends AppTest {

    /** Order confirmation for 5 x PPR pipe 20mm white (18.50, 1.2 kg each) from the Guangzhou warehouse. */
    private CommitOrderFragment openOrder() {
        Bundle args = new Bundle();
        // Sku 101 with a count of 5: 5 × ¥18.50 = ¥92.50 of goods weighing 5 × 1.2 = 6 kg.
        args.putString("compose", "101:5:0");
        CommitOrderFragment f = open(CommitOrderFragment.class, args);
        // The payable total is the last field filled from the preview, so its text shows that the
        // preview has been applied.
        waitUntil(() -> f.mCount5Tv.getText().length() > 0);
        return f;
    }

    /** Taps row `pos` of a list (the row is found by its adapter position). */
    private void tapRow(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the list
        // must have laid out that row first.
        click(list.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** Opens the delivery sheet and confirms 拼车, the second date and the second time slot. */
    private void chooseCarpool(CommitOrderFragment f) {
        click(f.getView().findViewById(R.id.layout_peisong));
        waitUntil(() -> f.mPeisDialog != null && f.mPeisDialog.isShowing());
        // The sheet's views live in the dialog's window, so they are looked up from the root of
        // one of its views.
        View sheet = f.mPeisDialog.findViewById(R.id.tv_ok).getRootView();
        click(sheet.findViewById(R.id.view_pst_2));
        tapRow(sheet.findViewById(R.id.recyclerView_p), 1);
        // The time list is tapped only after an idle that follows the date tap.
        idle();
        tapRow(sheet.findViewById(R.id.recyclerView_c), 1);
        click(sheet.findViewById(R.id.tv_ok));
    }

    @Test
    public void showsThePreviewAndDeductsPoints() {
        signIn();
        CommitOrderFragment f = openOrder();
        assertEquals("陈师傅", f.mAddressName.getText().toString());
        assertEquals("广东省广州市天河区珠江新城花城大道68号工地东门", f.mAddressATV.getText().toString());
        assertEquals("广州白云仓", f.mCangkuTv.getText().toString());
        assertEquals(1, f.mProductLayout.getChildCount());
        assertEquals("数量：5根", text(f.mProductLayout, R.id.tv_guige2));
        assertEquals("¥92.50", f.mCount1Tv.getText().toString());
        assertEquals("¥0.00", f.mCount2Tv.getText().toString());
        assertEquals("¥92.50", f.mCount5Tv.getText().toString());
        assertEquals(View.VISIBLE, f.mJifenLayout.getVisibility());

        // 2740 points = 27.40 yuan, at most 10% of the goods: 9.25
        click(f.mJifenCb);
        waitUntil(() -> "- ¥9.25".equals(f.mCount3Tv.getText().toString()));
        // ¥92.50 − ¥9.25 = ¥83.25; unticking the points brings the total back to ¥92.50.
        assertEquals("¥83.25", f.mCount5Tv.getText().toString());
        click(f.mJifenCb);
        waitUntil(() -> "¥92.50".equals(f.mCount5Tv.getText().toString()));
    }

    @Test
    public void picksTheAddressFromTheAddressList() {
        signIn();
        CommitOrderFragment f = openOrder();
        Activity page = f.getActivity();
        click(f.getView().findViewById(R.id.layout_address_root));
        // The address row starts the address list for a result; the request is captured so that
        // its intent can start the list by hand.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        // Robolectric doesn't launch the started activity, so a StackActivity is built from the
        // captured intent, and its top fragment is the picker in pick mode.
        Activity list = Robolectric.buildActivity(StackActivity.class, request.intent).setup().get();
        AddressListFragment picker = (AddressListFragment) topFragment(list);
        waitUntil(() -> picker.mDataList.size() == 2);
        idle();
        // Row 1 is the second seeded address.
        tapRow(((PullRecycler) picker.getView().findViewById(R.id.pullRecycler)).mRecyclerView, 1);
        assertTrue(list.isFinishing());
        // The picker's result code and intent are handed back to the order page as an activity
        // result.
        shadowOf(page).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertEquals("广东省广州市海珠区新港中路397号建材门店", f.mAddressATV.getText().toString());
    }

    @Test
    public void choosesDeliveryMethodAndTime() {
        signIn();
        CommitOrderFragment f = openOrder();
        chooseCarpool(f);
        // Confirming the sheet dismisses it and sets the field to null.
        assertNull(f.mPeisDialog);
        // Calls the delivery endpoint with the order's address 1, warehouse 1 and weight 6 kg to
        // get the second date's label.
        JsonObject date = content(call("POST", "order/delivery?address_id=1&warehouse_id=1&weight=6", ""))
                .getAsJsonObject().getAsJsonArray("dates").get(1).getAsJsonObject();
        assertEquals("拼车/" + date.get("str").getAsString() + " 12:00-18:00", f.mPeisongInfoTv.getText().toString());
        // carpool from Guangzhou: 40 + 0.20 x 6 kg
        waitUntil(() -> "¥41.20".equals(f.mCount2Tv.getText().toString()));
        // ¥92.50 of goods plus ¥41.20 of carpool delivery gives ¥133.70.
        assertEquals("¥133.70", f.mCount5Tv.getText().toString());

        // reopened, the sheet highlights 专车 again, and OK commits what it shows
        click(f.getView().findViewById(R.id.layout_peisong));
        waitUntil(() -> f.mPeisDialog != null && f.mPeisDialog.isShowing());
        click(f.mPeisDialog.findViewById(R.id.tv_ok));
        // Even after 拼车 was confirmed, a reopened sheet shows 专车, and OK then stores 专车.
        assertTrue(f.mPeisongInfoTv.getText().toString().startsWith("专车/"));
    }

    @Test
    public void withoutAnAddressAsksForOne() {
        signIn();
        // Both seeded addresses are deleted on the server before the screen opens, so the preview
        // has no address.
        call("DELETE", "user/address/1", null);
        call("DELETE", "user/address/2", null);
        CommitOrderFragment f = openOrder();
        assertEquals(View.VISIBLE, f.mAddAddressLayout.getVisibility());
        click(f.getView().findViewById(R.id.layout_peisong));
        assertEquals("请添加地址", toast());
        // Without an address, the delivery sheet is never created.
        assertNull(f.mPeisDialog);
        click(f.getView().findViewById(R.id.tv_action));
        assertEquals("请添加地址", toast());
    }

    @Test
    public void addsARemarkWithAQuickNote() {
        signIn();
        CommitOrderFragment f = openOrder();
        click(f.getView().findViewById(R.id.layout_beizhu));
        View sheet = f.mBeizhuDialog.findViewById(R.id.tv_ok).getRootView();
        ViewGroup notes = sheet.findViewById(R.id.id_flowlayout_1);
        // Five quick notes are offered; tapping the third one puts its text in the box, where it
        // can still be edited.
        assertEquals(5, notes.getChildCount());
        click(notes.getChildAt(2));
        EditText box = sheet.findViewById(R.id.ed_beizhu);
        assertEquals("到达前电话联系", box.getText().toString());
        box.setText("到达前电话联系，下午送");
        click(sheet.findViewById(R.id.tv_ok));
        // OK dismisses the remark sheet, clears the field and shows the edited text on the order
        // screen.
        assertNull(f.mBeizhuDialog);
        assertEquals("到达前电话联系，下午送", f.mBeizhuTv.getText().toString());
    }

    @Test
    public void submitsTheOrderFromTheCart() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_3));
        waitUntil(() -> topFragment(main) instanceof Tab4Fragment && !((Tab4Fragment) topFragment(main)).mDataList.isEmpty());
        Tab4Fragment cart = (Tab4Fragment) topFragment(main);
        // The first line of the first warehouse's first goods must be sku 101, the same line
        // openOrder uses, so the expected totals hold.
        GoodsData.Sku line = cart.mDataList.get(0).getGoods().get(0).getSku().get(0);
        assertEquals("101", line.getId());
        click(findSkuBox(cart.getView()));
        click(cart.getView().findViewById(R.id.tv_action));
        CommitOrderFragment f = (CommitOrderFragment) topFragment(follow());
        waitUntil(() -> f.mCount5Tv.getText().length() > 0);

        click(f.getView().findViewById(R.id.tv_action));
        // Submitting before any delivery is chosen is refused with a toast.
        assertEquals("请选择配送方式和时间", toast());

        chooseCarpool(f);
        waitUntil(() -> "¥133.70".equals(f.mCount5Tv.getText().toString()));
        click(f.getView().findViewById(R.id.tv_action));
        // A successful submit closes the order screen and starts the pay screen with the order id
        // and the amount due.
        waitUntil(() -> f.getActivity().isFinishing());
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayFragment.class.getName(), pay.getStringExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_CLAZZ));
        Bundle payArgs = pay.getBundleExtra(StackActivity.EXTRA_PRIMARY_FRAGMENT_ARGS);
        assertEquals("133.70", payArgs.getString(AppDefs.ARG_DATA_1));

        JsonObject order = get("user/order/" + payArgs.getString(AppDefs.ARG_ID));
        // The new order is read back from the server: status 0, carpool delivery, and the same
        // ¥133.70.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("拼车", order.get("delivery_type").getAsString());
        assertEquals("133.70", order.get("amount").getAsString());
        // the bought line left the server's cart, and the cart tab reloads
        waitUntil(() -> cart.mDataList.size() == 2 && cart.mDataList.get(0).getGoods().size() == 1);
    }

    private static View findSkuBox(View root) {
        // Casts the tag without checking it, so every view with id sku_cb must carry a
        // GoodsData.Sku tag; returns the first one for sku "101" in depth-first order, or null.
        if (root.getId() == R.id.sku_cb && ((GoodsData.Sku) root.getTag()).getId().equals("101")) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findSkuBox(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
