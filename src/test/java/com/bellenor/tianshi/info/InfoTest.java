/*
 * Tests the message centre reached from Home's bell against the stub server's seeded messages. It
 * covers the bell's unread icon, the centre's three rows, a type's list order, and what tapping a
 * message opens. centre() and typeList() click through and then wait for data, because loading
 * runs off the main thread. Reading a message, either by a GET straight to the server or by
 * opening it in the app, lowers the counts the centre shows, and the later tests rely on that.
 */
package com.bellenor.tianshi.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.order.OrderDetailFragment;
import com.bellenor.tianshi.product.ProductFragment;
import com.bellenor.tianshi.tab1.HomeTestBase;
import com.bellenor.tianshi.tab1.Tab1Fragment;
import com.fennovo.baselibrary.base.AppDefs;

import org.junit.Test;

public class InfoTest extends HomeTestBase {

    /**
     * ImageView has no getter for its source id, so this reads the resource id the shadow drawable
     * was created from; the tests compare it with R.mipmap values.
     */
    private static int icon(ImageView iv) {
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /**
     * Flattens a centre row to "message|time|count". The count part becomes "-" whenever the badge
     * is not VISIBLE, so a row with two unread gives "…|…|2" and a hidden badge gives "…|…|-".
     */
    private static String row(TextView msg, TextView time, TextView count) {
        return msg.getText() + "|" + time.getText() + "|" + (count.getVisibility() == View.VISIBLE ? count.getText() : "-");
    }

    /** The message centre opened from the bell on Home, once loaded. */
    private InfoFragment centre(Tab1Fragment home) {
        click(home.getView().findViewById(R.id.iv_msg));
        InfoFragment f = (InfoFragment) topFragment(follow());
        // The first row's text is set only after the server answers, so empty text means not yet
        // loaded.
        waitUntil(() -> f.mMsg1Tv.getText().length() > 0);
        return f;
    }

    /** The message list of the centre's row, once loaded. */
    private InfoListFragment typeList(InfoFragment centre, int rowId) {
        click(centre.getView().findViewById(rowId));
        InfoListFragment f = (InfoListFragment) topFragment(follow());
        // An empty data list means the page's request has not come back yet.
        waitUntil(() -> f.mDataList.size() > 0);
        return f;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void bellShowsUnreadAndTheCentreShowsEachTypesLatestMessageAndUnreadCount() {
        Tab1Fragment home = start();
        // The bell switches to the red icon only once the unread state has loaded.
        waitUntil(() -> icon(home.getView().findViewById(R.id.iv_msg)) == R.mipmap.ic_msg_red);
        InfoFragment c = centre(home);
        // Each row shows the newest message of its type and that type's unread count, as seeded on
        // the server.
        assertEquals("积分规则调整通知|2025-06-01 09:00|2", row(c.mMsg1Tv, c.mTime1Tv, c.mCount1Tv));
        assertEquals("订单可自提|2025-06-11 11:05|2", row(c.mMsg2Tv, c.mTime2Tv, c.mCount2Tv));
        assertEquals("BV电线限时特价|2025-06-08 12:00|1", row(c.mMsg3Tv, c.mTime3Tv, c.mCount3Tv));
    }

    @Test
    public void aTypesListShowsItsMessagesNewestFirst() {
        InfoListFragment list = typeList(centre(start()), R.id.layout_2);
        assertEquals("物流消息", title(list.getActivity()));
        assertEquals("[订单可自提|2025-06-11 11:05|您的订单已备货完成，请到广州白云仓提货。|]"
                + "[订单已发货|2025-06-10 09:20|您的订单已从佛山南海仓发出，请保持电话畅通。|]"
                + "[订单已签收|2025-05-22 16:40|您的订单已签收，感谢您的惠顾。|]"
                + "[订单已取消|2025-05-06 09:00|您的订单已取消，如有疑问请联系客服。|]", rows(list(list)));
    }

    @Test
    public void aSystemMessageOpensItsDetailAndOnceReadTheBadgesClear() {
        Tab1Fragment home = start();
        // Reads four messages straight at the server with the stored token before the centre
        // opens. Afterwards the first row's count reads 1 instead of the 2 seen in the first test.
        for (String id : new String[]{"3", "4", "6", "7"}) {
            get("user/message/" + id);
        }
        InfoFragment c = centre(home);
        assertEquals("1", c.mCount1Tv.getText().toString());
        InfoListFragment list = typeList(c, R.id.layout_1);
        click(row(list(list), "端午节配送安排"));
        InfoDetailFragment detail = (InfoDetailFragment) topFragment(follow());
        waitUntil(() -> detail.mMsg1Tv.getText().length() > 0);
        assertEquals("端午节期间（5月31日至6月2日）仅提供仓库自提服务，专车和拼车配送暂停。|2025-05-28 10:00",
                detail.mMsg1Tv.getText() + "|" + detail.mTime1Tv.getText());
        // Opening the detail marks the last unread system message read: the badge becomes
        // INVISIBLE rather than GONE, and with no unread left the bell goes back to the plain
        // icon.
        waitUntil(() -> c.mCount1Tv.getVisibility() == View.INVISIBLE);
        waitUntil(() -> icon(home.getView().findViewById(R.id.iv_msg)) == R.mipmap.ic_msg);
    }

    @Test
    public void logisticsAndActivityMessagesOpenTheirOrderOrProductAndAreMarkedRead() {
        InfoFragment c = centre(start());
        InfoListFragment logistics = typeList(c, R.id.layout_2);
        click(row(list(logistics), "订单已发货"));
        OrderDetailFragment order = (OrderDetailFragment) topFragment(follow());
        // The message's target reaches the order screen as a String argument under ARG_ID.
        assertEquals("4", order.getArguments().getString(AppDefs.ARG_ID));
        // Reading one of the two unread logistics messages drops that row's count from 2 to 1.
        waitUntil(() -> "1".equals(c.mCount2Tv.getText().toString()));

        // a logistics message without a target opens nothing
        forgetAsked();
        click(row(list(logistics), "订单已取消"));
        assertEquals("物流消息Target为空，请联系后端人员解决", toast());
        // A null here means this tap asked for no activity at all.
        assertNull(shadowOf(app()).getNextStartedActivity());

        InfoListFragment activity = typeList(c, R.id.layout_3);
        click(row(list(activity), "BV电线限时特价"));
        ProductFragment product = (ProductFragment) topFragment(follow());
        assertEquals("3", product.getArguments().getString(AppDefs.ARG_ID));
        // The activity type had one unread, so reading it hides the badge.
        waitUntil(() -> c.mCount3Tv.getVisibility() == View.INVISIBLE);
    }
}
