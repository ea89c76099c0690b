/*
 * Drives an order's pay screen end to end under Robolectric. Each test reaches the screen through
 * payScreen, picks a method, confirms, and then plays the provider's answer. WeChat answers are
 * delivered by building WXPayEntryActivity and calling its onResp directly. An Alipay result is
 * preset on PayTask before the flow and reset afterwards. Outcomes are judged by toasts, by
 * whether the pay activity finishes, and by the screen opened next. For the offline path they are
 * also judged by the order as the test server returns it.
 */
package com.bellenor.tianshi.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.order.MyOrderListFragment;
import com.bellenor.tianshi.order.OrderAppTest;
import com.bellenor.tianshi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PayTest extends OrderAppTest {

    /** Me → 待付款 → 立即支付 on the newest unpaid order (id 1, ¥438.50). */
    private PayFragment payScreen() {
        MyOrderListFragment unpaid = page(fromMe(R.id.layour_order_1));
        tap(row(unpaid, 0), "立即支付");
        // follow() reaches the activity that the tap started. The cast fails the test if anything
        // other than a PayFragment is on top.
        return (PayFragment) topFragment(follow());
    }

    /** 确认, and the server's answer handled. */
    private void confirm(PayFragment pay) {
        click(pay.getView().findViewById(R.id.btn_action));
        // Confirming shows a dialog while the request runs, so waiting for the latest dialog to
        // hide means the server's answer has been handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** WeChat answers the pay request to its entry activity with the given code. */
    private void wechatAnswers(int errCode) {
        // setup() takes the entry activity through its lifecycle as a real launch would. The
        // response is then handed straight to onResp instead of arriving in an intent.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        idle();
        // The entry activity must close itself after any answer, whatever the code, so every
        // caller also checks this.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payingAnUnpaidOrderOpensThePayScreen() {
        PayFragment pay = payScreen();
        assertEquals("¥438.50", text(pay.getView(), R.id.tv_pay_count));
        assertTrue(((CheckBox) pay.getView().findViewById(R.id.checkbox1)).isChecked()); // WeChat by default
    }

    @Test
    public void wechatPayCancelledClosesThePayScreen() {
        PayFragment pay = payScreen();
        confirm(pay);
        // the SDK is called (it refuses here: no WeChat app) and gives no answer
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.contains("sendReq")));
        // The pay screen is still open before WeChat answers, so closing it afterwards can only
        // come from the answer.
        assertFalse(pay.getActivity().isFinishing());
        // A cancel ends the payment with a toast and closes the pay screen, without a result
        // screen.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", toast());
        assertTrue(pay.getActivity().isFinishing());
    }

    @Test
    public void wechatPaySuccessShowsTheResult() {
        PayFragment pay = payScreen();
        confirm(pay);
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(pay.getActivity().isFinishing());
        // ERR_OK closes the pay screen and starts a result activity, which follow picks up.
        PayResultFragment result = (PayResultFragment) topFragment(follow());
        assertEquals("支付成功", text(result.getView(), R.id.toolbar_title));
        click(result.getView().findViewById(R.id.toolbar_right_tv)); // 完成
        assertTrue(result.getActivity().isFinishing());
    }

    @Test
    public void alipayUnpaidShowsTheMemoAndCloses() {
        PayFragment pay = payScreen();
        // Tapping the row, not the box itself, must move the check. The two boxes then behave as a
        // single choice.
        click(pay.getView().findViewById(R.id.layout_2));
        assertTrue(((CheckBox) pay.getView().findViewById(R.id.checkbox2)).isChecked());
        assertFalse(((CheckBox) pay.getView().findViewById(R.id.checkbox1)).isChecked());
        click(pay.getView().findViewById(R.id.btn_action));
        // The answer comes back asynchronously, hence the wait. With no Alipay app present and no
        // preset result, the flow ends in the toast below.
        waitUntil(() -> pay.getActivity().isFinishing());
        assertEquals("支付宝未安装，支付已取消", toast());
    }

    @Test
    public void alipayPaidShowsTheResult() {
        // Forces the result status that this test treats as paid. The finally block clears it so
        // later tests in the same run see no forced result.
        PayTask.setResultForTest("9000");
        try {
            PayFragment pay = payScreen();
            click(pay.getView().findViewById(R.id.layout_2));
            click(pay.getView().findViewById(R.id.btn_action));
            waitUntil(() -> pay.getActivity().isFinishing());
            assertTrue(topFragment(follow()) instanceof PayResultFragment);
        } finally {
            PayTask.setResultForTest(null);
        }
    }

    @Test
    public void payOfflineWithAPhotoOfTheTransfer() throws Exception {
        PayFragment pay = payScreen();
        // layout_3 chooses the offline transfer, and confirming opens the offline screen instead
        // of finishing the payment.
        click(pay.getView().findViewById(R.id.layout_3));
        click(pay.getView().findViewById(R.id.btn_action));
        OfflinePayFragment offline = (OfflinePayFragment) topFragment(follow());
        // The account details load after the screen opens, so the test waits for the account text
        // before reading the name and bank.
        waitUntil(() -> text(offline.getView(), R.id.tv_account).length() > 0);
        assertEquals("广州恒通建材有限公司", text(offline.getView(), R.id.tv_name));
        assertEquals("中国工商银行广州天河支行", text(offline.getView(), R.id.tv_bank));
        // The copy button puts the account number on the clipboard with its spaces kept, as the
        // assertion below shows.
        click(offline.getView().findViewById(R.id.tv_copy_2));
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6222 0236 0201 8866 123", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // 提交 without a photo does nothing
        click(offline.getView().findViewById(R.id.tv_action));
        // idle(500) gives a request, had one been sent, time to finish. The unchanged order status
        // then shows that nothing was submitted.
        idle(500);
        assertFalse(offline.getActivity().isFinishing());
        assertFalse(get("user/order/1").toString().contains("付款审核中"));

        // Photo permission is granted first so that tapping the upload view leads to the picker. A
        // photo must be attached before submit is accepted.
        allowPhotos();
        click(offline.getView().findViewById(R.id.iv_upload));
        pick(offline.getActivity(), photo());
        click(offline.getView().findViewById(R.id.tv_action));
        // Success closes both the offline screen and the pay screen under it. The order then
        // carries the review status and a path of an uploaded pay_ file.
        waitUntil(() -> "提交成功".equals(toast()));
        idle();
        assertTrue(offline.getActivity().isFinishing());
        assertTrue(pay.getActivity().isFinishing());
        String order = get("user/order/1").toString();
        assertTrue(order.contains("付款审核中") && order.contains("/uploads/pay_"));
    }

    @Test
    public void leavingPaymentForLaterAsksFirst() {
        PayFragment pay = payScreen();
        pay.getActivity().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃支付吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        tap(dialog.getWindow().getDecorView(), "继续支付");
        assertFalse(dialog.isShowing());
        assertFalse(pay.getActivity().isFinishing());

        click(pay.getView().findViewById(R.id.toolbar_left_iv));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定离开");
        assertTrue(pay.getActivity().isFinishing());
    }
}
