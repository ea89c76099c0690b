/*
 * Walks the invoice flow from the Me tab: openList reaches the invoice-request list, and
 * openSelect goes on from there to the order picker, so every test starts from those two. The
 * tests read the fragments' own fields (mDataList, mTotalPriceTv, the form's edit texts and
 * button) as well as the rendered rows, so renaming a field or changing a row layout breaks them.
 * The submit test runs the whole chain from picker to form to result. It then goes back to the
 * list opened at its start to check that the list refreshed and that the used orders are gone from
 * the picker.
 */
package com.bellenor.tianshi.tab5.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.tab5.Tab5Fragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.StackActivity;
import com.fennovo.baselibrary.base.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InvoiceTest extends AppTest {

    /** Me tab → 开票信息. */
    private InvoiceListFragment openList() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));
        // The Me tab builds its menu after the click is handled, so the row is looked up only once
        // the tab fragment is on top and the row exists.
        waitUntil(() -> topFragment(main) instanceof Tab5Fragment && menuRow(main, "开票信息") != null);
        click(menuRow(main, "开票信息"));
        InvoiceListFragment list = (InvoiceListFragment) topFragment(follow());
        // Returns only after the list holds at least one row, because callers index into mDataList
        // straight away.
        waitUntil(() -> list.mDataList.size() > 0);
        return list;
    }

    /** 申请开票 → the orders that can be invoiced. */
    private SelectInvoiceListFragment openSelect(InvoiceListFragment list) {
        click(list.getView().findViewById(R.id.tv_apply));
        SelectInvoiceListFragment select = (SelectInvoiceListFragment) topFragment(follow());
        waitUntil(() -> select.mDataList.size() > 0);
        return select;
    }

    @Test
    public void myInvoiceRequests() {
        InvoiceListFragment list = openList();
        // The fixture has exactly one request, already invoiced, and its row shows the stored
        // amount string prefixed with ¥.
        assertEquals(1, list.mDataList.size());
        View bill = row(list, 0);
        assertEquals("已开票", text(bill, R.id.tv_status));
        assertEquals("¥" + list.mDataList.get(0).getAmount(), text(bill, R.id.tv_price));
        assertEquals("2025-06-05 10:00:00", text(bill, R.id.tv_time));
        assertEquals("订单号：FP20250605000001", text(bill, R.id.tv_no));
    }

    @Test
    public void selectOrdersWithTheRunningTotal() {
        SelectInvoiceListFragment select = openSelect(openList());
        // Completed orders not yet invoiced, newest first.
        assertEquals(2, select.mDataList.size());
        assertEquals("7", select.mDataList.get(0).getId());
        assertEquals("6", select.mDataList.get(1).getId());
        TextView total = select.mTotalPriceTv;
        click(select.getView().findViewById(R.id.tv_apply));
        // Applying with nothing chosen only shows a toast, and the match is exact, leading space
        // included.
        assertEquals(" 请选择订单", toast());

        double a = Double.valueOf(select.mDataList.get(0).getAmount());
        double b = Double.valueOf(select.mDataList.get(1).getAmount());
        // Each tap toggles a row and rewrites the total as String.valueOf of the sum. For amounts
        // 1.0 and 2.5 it reads 1.0, then 3.5, then 2.5 once the first row is unticked.
        click(row(select, 0));
        assertEquals(String.valueOf(a), total.getText().toString());
        click(row(select, 1));
        assertEquals(String.valueOf(a + b), total.getText().toString());
        assertTrue(((CheckBox) row(select, 1).findViewById(R.id.checkbox)).isChecked());
        click(row(select, 0));
        assertEquals(String.valueOf(b), total.getText().toString());
        assertFalse(((CheckBox) row(select, 0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void submitInvoiceDetails() {
        InvoiceListFragment list = openList();
        SelectInvoiceListFragment select = openSelect(list);
        click(row(select, 0));
        click(row(select, 1));
        String total = select.mTotalPriceTv.getText().toString();
        click(select.getView().findViewById(R.id.tv_apply));
        InvoiceCommitFragment commit = (InvoiceCommitFragment) topFragment(follow());
        // The form shows the picker's total text prefixed with ¥, and its first field starts
        // empty.
        assertEquals("¥" + total, commit.mTextView7.getText().toString());
        assertEquals("", commit.mEditText1.getText().toString());

        // The agreement document.
        click(commit.getView().findViewById(R.id.tv_xieyi));
        // The agreement opens in a new StackActivity that hosts a WebViewFragment, titled in its
        // toolbar.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()
                .equals(StackActivity.class.getName()));
        Fragment doc = topFragment(follow());
        assertTrue(doc instanceof WebViewFragment);
        assertEquals("开票须知", text(doc.getView(), R.id.toolbar_title));

        commit.mEditText1.setText("广州陈记装饰工程有限公司");
        commit.mEditText2.setText("91440101MA5CXXXX1Q");
        commit.mEditText3.setText("广州市天河区花城大道68号");
        commit.mEditText4.setText("020-88886666");
        commit.mEditText5.setText("招商银行广州分行");
        // The submit button stays off until all six fields are filled and the agreement box is
        // ticked; the last field and the tick are checked as separate steps.
        assertFalse(commit.mActionTv.isEnabled());
        commit.mEditText6.setText("6214830000000001");
        assertFalse(commit.mActionTv.isEnabled());
        commit.mCheckBox.setChecked(true);
        assertTrue(commit.mActionTv.isEnabled());
        click(commit.mActionTv);
        waitUntil(() -> "提交成功".equals(toast()));
        // Success closes both the form screen and the picker screen and leaves the result screen
        // on top.
        assertTrue(commit.getActivity().isFinishing());
        assertTrue(select.getActivity().isFinishing());
        assertTrue(topFragment(follow()) instanceof InvoiceResultFragment);

        // The list shows the new request; those orders can no longer be chosen.
        waitUntil(() -> list.mDataList.size() == 2);
        assertEquals("审核中", list.mDataList.get(0).getStatus_str());
        // Compared as numbers with a 0.001 tolerance, since the list's amount string need not be
        // formatted like the picker's total.
        assertEquals(Double.valueOf(total), Double.valueOf(list.mDataList.get(0).getAmount()), 0.001);
        click(list.getView().findViewById(R.id.tv_apply));
        SelectInvoiceListFragment again = (SelectInvoiceListFragment) topFragment(follow());
        // With both orders used, the picker shows its empty view and no rows.
        waitUntil(() -> again.getView().findViewById(R.id.layout_empty_container).getVisibility() == View.VISIBLE);
        assertEquals(0, again.mDataList.size());

        // The next form is prefilled from this submit.
        Bundle args = new Bundle();
        // The form is opened directly with an amount and an order id. Its fields come back filled
        // from the previous submit, yet the button stays off.
        args.putString(AppDefs.ARG_DATA, "1.0");
        args.putString(AppDefs.ARG_ID, "6");
        InvoiceCommitFragment next = open(InvoiceCommitFragment.class, args);
        assertEquals("广州陈记装饰工程有限公司", next.mEditText1.getText().toString());
        assertEquals("6214830000000001", next.mEditText6.getText().toString());
        assertFalse(next.mActionTv.isEnabled());
    }
}
