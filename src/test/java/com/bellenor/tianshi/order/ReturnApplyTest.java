/*
 * Exercises the return application for a completed order: choosing goods and counts, the price the
 * server computes for them, attaching up to four photos and sending a reason. returnScreen opens
 * the screen from the first completed order and keeps that list in orders, which a later test
 * watches for a reload. photoCell and waitForPhotos read the photo grid, whose adapter holds one
 * extra cell beyond the photos. Tests that send a return then check the stored return through get.
 */
package com.bellenor.tianshi.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.tab5.renzheng.AddImageAdapter;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ReturnApplyTest extends OrderAppTest {

    /**
     * Set by returnScreen so a test can tell when the list reloads after a return is sent; it
     * stays null in the test that opens the screen directly.
     */
    private MyOrderListFragment orders;

    /** Me → 已完成 → 退货 on the newest completed order (id 8: 6 of one item). */
    private TuihuoFragment returnScreen() {
        orders = page(fromMe(R.id.layour_order_4));
        tap(row(orders, 0), "退货");
        TuihuoFragment screen = (TuihuoFragment) topFragment(follow());
        // Holds the test until the returnable goods have arrived and their single line is built.
        waitUntil(() -> screen.mProductLayout.getChildCount() == 1);
        return screen;
    }

    private View photoCell(TuihuoFragment screen, int pos) {
        // Idles first so the grid has laid out its cells; before that,
        // findViewHolderForAdapterPosition can return null and itemView would throw.
        idle(100);
        return screen.mRecyclerView.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void waitForPhotos(TuihuoFragment screen, int count) {
        // The adapter counts one cell beyond the photos, so count photos mean count + 1 items; two
        // picked photos give 3.
        waitUntil(() -> ((AddImageAdapter) screen.mRecyclerView.getAdapter()).getItemCount() == count + 1);
    }

    @Test
    public void applyForAReturnWithAPhoto() throws Exception {
        TuihuoFragment screen = returnScreen();
        View line = screen.mProductLayout.getChildAt(0);
        // One tap on minus lowers the count from 6 to 5, and the checkbox then selects the line.
        click(line.findViewById(R.id.iv_jian_count));
        click(line.findViewById(R.id.checkbox));
        waitUntil(() -> "¥995.00".equals(screen.mTotalPriceTv.getText().toString())); // 5 of 6 at ¥199, priced by the server

        // Called before the first cell is tapped, since that tap opens the picker.
        allowPhotos();
        click(photoCell(screen, 0));
        pick(screen.getActivity(), photo());
        waitForPhotos(screen, 1);
        screen.mTuiEd.setText("包装破损");
        click(screen.getView().findViewById(R.id.tv_action));
        waitUntil(() -> "退货成功".equals(toast()));
        // A successful return closes the screen.
        assertTrue(screen.getActivity().isFinishing());
        String returns = get("user/order/return").toString();
        // The stored return must hold the reason, the count 5 as a string and an image path under
        // /uploads/return_, which shows the photo was uploaded with the application.
        assertTrue(returns, returns.contains("包装破损") && returns.contains("\"return_num\":\"5\"")
                && returns.contains("/uploads/return_"));
    }

    @Test
    public void aRefusedApplicationCanBeSentAgain() throws Exception {
        TuihuoFragment screen = returnScreen();
        // Keeps the object shown before the return so a later identity check can tell when the
        // list has been reloaded.
        Object shown = orders.mDataList.get(0);
        click(screen.mSelectAllCb);
        allowPhotos();
        click(photoCell(screen, 0));
        pick(screen.getActivity(), photo(), photo());
        waitForPhotos(screen, 2);
        click(screen.getView().findViewById(R.id.tv_action));
        // Sending without a reason is stopped with this toast; the second send, after the reason
        // is filled in, must go through.
        waitUntil(() -> "请填写退货原因".equals(toast()));
        screen.mTuiEd.setText("尺寸不符");
        click(screen.getView().findViewById(R.id.tv_action));
        waitUntil(() -> "退货成功".equals(toast()));
        // Identity, not equality: the list counts as reloaded once position 0 holds a different
        // object.
        waitUntil(() -> orders.mDataList.get(0) != shown);
        JsonObject ret = get("user/order/return").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("尺寸不符", ret.get("reason").getAsString());
        // Both picked photos must reach the stored return.
        assertEquals(2, ret.getAsJsonArray("images").size());
    }

    @Test
    public void selectAllBeforeTheGoodsHaveComeSelectsNothing() {
        signIn();
        Bundle args = new Bundle();
        args.putString(AppDefs.ARG_ID, "1"); // unpaid: the server offers nothing to return
        TuihuoFragment screen = open(TuihuoFragment.class, args);
        // The toast signals that the goods request has finished; select-all is tapped only after
        // that, when the screen has no goods.
        waitUntil(() -> toast() != null);
        click(screen.mSelectAllCb);
        // With no goods lines, select-all must not stay checked.
        assertFalse(screen.mSelectAllCb.isChecked());
    }

    @Test
    public void returnRules() throws Exception {
        TuihuoFragment screen = returnScreen();
        View line = screen.mProductLayout.getChildAt(0);
        EditText count = line.findViewById(R.id.ed_count);
        assertEquals("6", count.getText().toString());
        click(line.findViewById(R.id.iv_jia_count));
        assertEquals("6", count.getText().toString()); // at most what can be returned
        // Six taps from 6 would reach 0, but the count stops at 1.
        for (int i = 0; i < 6; i++) {
            click(line.findViewById(R.id.iv_jian_count));
        }
        assertEquals("1", count.getText().toString()); // at least one

        click(screen.getView().findViewById(R.id.tv_action));
        // Sending with no line selected is refused before any other check.
        assertEquals("请选择退货商品", toast());
        click(screen.mSelectAllCb);
        assertTrue(((CheckBox) line.findViewById(R.id.checkbox)).isChecked());
        // With the count at 1, one item at ¥199 gives ¥199.00.
        waitUntil(() -> "¥199.00".equals(screen.mTotalPriceTv.getText().toString()));

        // up to four photos; a tap on one shows it full-screen, × removes it
        allowPhotos();
        click(photoCell(screen, 0));
        pick(screen.getActivity(), photo(), photo(), photo(), photo());
        waitForPhotos(screen, 4);
        // Once four photos are present, position 4 is the extra cell, and tapping it refuses a
        // fifth.
        click(photoCell(screen, 4));
        assertEquals("最多上传4张图片", toast());
        // Position 0 now holds a photo, so a tap opens the full-screen viewer instead of the
        // picker.
        click(photoCell(screen, 0));
        BigImageViewerFragment viewer = (BigImageViewerFragment) topFragment(follow());
        assertEquals("图片预览", text(viewer.getView(), R.id.toolbar_title));
        click(photoCell(screen, 0).findViewById(R.id.iv_remove));
        // Removing one photo leaves three, so the adapter drops to four items.
        waitForPhotos(screen, 3);
    }
}
