/*
 * Checks the returns list reached from a Me tab entry, its status tabs, and one return's detail
 * screen. The detail checks cover copying the order number and opening a photo full screen from
 * the local test server. page(returns) reads the list page for the tab currently selected.
 */
package com.bellenor.tianshi.tuihuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.order.OrderAppTest;
import com.fennovo.baselibrary.base.BigImageViewerFragment;

import org.junit.Test;

public class ReturnsTest extends OrderAppTest {

    @Test
    public void myReturnsByStatus() {
        MyTuihuoOrderFragment returns = fromMe(R.id.layour_order_5);
        TuihuoListFragment all = page(returns);
        // The all tab lists all three fixture returns, newest first, and the first of them is
        // waiting for two items to come back.
        assertEquals(3, all.mDataList.size());
        assertEquals("待退货", text(row(all, 0), R.id.tv_status));
        assertEquals("退2件商品", text(row(all, 0), R.id.tv_pro_count));

        ((TabLayout) returns.getView().findViewById(R.id.tab_layout)).getTabAt(3).select(); // 已驳回
        TuihuoListFragment rejected = page(returns);
        assertEquals(1, rejected.mDataList.size());
        assertEquals("已驳回", text(row(rejected, 0), R.id.tv_status));
    }

    @Test
    public void aReturnsDetailWithItsPhotosShownFullScreen() {
        MyTuihuoOrderFragment returns = fromMe(R.id.layour_order_5);
        click(row(page(returns), 2)); // the oldest: accepted, two photos
        OrdeReturnDetailFragment detail = (OrdeReturnDetailFragment) topFragment(follow());
        // The detail fields fill after loading, and the status text is the signal used.
        waitUntil(() -> detail.mStausTv.getText().length() > 0);
        View v = detail.getView();
        assertEquals("已退货", text(v, R.id.tv_status));
        assertEquals("电机异响，无法正常使用", text(v, R.id.tv_reason));
        RecyclerView photos = v.findViewById(R.id.recyclerView);
        assertEquals(2, photos.getAdapter().getItemCount());

        click(v.findViewById(R.id.tv_copy));
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the order number shown on screen.
        assertEquals(text(v, R.id.tv_order_no), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Lets the photo list lay out, because findViewHolderForAdapterPosition returns null for a
        // position not yet laid out.
        idle(100);
        click(photos.findViewHolderForAdapterPosition(1).itemView);
        BigImageViewerFragment viewer = (BigImageViewerFragment) topFragment(follow());
        // The viewer receives the second photo's URL, on the test server's PORT, under arg_url.
        assertEquals("http://127.0.0.1:" + PORT + "/img/8D6E63.png", viewer.getArguments().getString("arg_url"));
        ImageView pic = viewer.getView().findViewById(R.id.iv_pic);
        waitUntil(() -> pic.getDrawable() != null); // loaded from the server
        assertNotNull(pic.getDrawable());
    }
}
