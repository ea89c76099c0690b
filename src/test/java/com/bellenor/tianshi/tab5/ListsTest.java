/*
 * Checks the Me tab's list screens (favourites, points, salesmen) against what the test server
 * answers through call(). Each test signs in and reads the expected rows from the server. It then
 * opens the screen from the Me tab by its title and waits until the fragment's mDataList holds
 * that many rows. After that it finds row views by their text. The favourite tests cover opening a
 * product and the edit mode's selection and delete. The points test compares the balance and the
 * newest entry, then opens the rules page. The salesman tests go through a confirm dialog, a
 * result screen with a dial action, and the Me tab gaining a row.
 */
package com.bellenor.tianshi.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.product.ProductFragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ListsTest extends MeTestBase {

    private static RecyclerView list(Fragment f) {
        // PullRecycler wraps the actual RecyclerView. row() must search the children of its
        // mRecyclerView.
        return ((PullRecycler) f.getView().findViewById(R.id.pullRecycler)).mRecyclerView;
    }

    /** The favourites at the server: goods names, newest first. */
    private JsonArray favourites() {
        // Asks the server directly, apart from the app, so the expected order and count come from
        // the same source that the screen loads.
        return content(call("GET", "user/collect", "")).getAsJsonArray("content");
    }

    private static String goodsName(JsonArray rows, int i) {
        // Each favourite nests its product under goods. The product name is what the list row's
        // tv_title shows, which is how row() finds it.
        return rows.get(i).getAsJsonObject().getAsJsonObject("goods").get("name").getAsString();
    }

    @Test
    public void openAFavourite() {
        signIn();
        JsonArray rows = favourites();
        CollectListFragment f = openMenu(meTab(), "我的收藏");
        // The list loads asynchronously, and rows can only be searched once mDataList matches the
        // server's count.
        waitUntil(() -> f.mDataList.size() == rows.size());
        // Uses the second row, so opening the first item by default would not pass.
        click(row(list(f), goodsName(rows, 1)));
        Activity product = follow();
        assertTrue(topFragment(product) instanceof ProductFragment);
        // The product screen must receive, as ARG_ID, the id nested under goods in the favourite.
        assertEquals(rows.get(1).getAsJsonObject().getAsJsonObject("goods").get("id").getAsString(),
                topFragment(product).getArguments().get(AppDefs.ARG_ID));
    }

    @Test
    public void removeFavourites() {
        signIn();
        JsonArray rows = favourites();
        // Later counts in this test rely on the server starting with exactly two favourites.
        assertEquals(2, rows.size());
        CollectListFragment f = openMenu(meTab(), "我的收藏");
        waitUntil(() -> f.mDataList.size() == 2);
        TextView edit = f.getView().findViewById(R.id.toolbar_right_tv);
        View bottom = f.getView().findViewById(R.id.layout_bottom);
        CheckBox all = f.getView().findViewById(R.id.cb_select_all);
        TextView delete = f.getView().findViewById(R.id.tv_action);
        // Edit mode switches the toolbar text to 取消, shows the bottom bar and shows a checkbox on
        // every row.
        click(edit);
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        View first = row(list(f), goodsName(rows, 0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.checkbox).getVisibility());

        // select all, then all again: nothing selected, and 删除 sends nothing
        click(all);
        assertTrue(((CheckBox) row(list(f), goodsName(rows, 1)).findViewById(R.id.checkbox)).isChecked());
        click(all);
        assertFalse(((CheckBox) row(list(f), goodsName(rows, 1)).findViewById(R.id.checkbox)).isChecked());
        click(delete);
        // idle(500) leaves room for a request that must not be sent. The server count then stays
        // at two.
        idle(500);
        assertEquals(2, favourites().size());

        // In edit mode, tapping a row toggles its checkbox instead of opening the product. The
        // delete label counts the selected rows, here 删除(1).
        click(row(list(f), goodsName(rows, 0)));
        assertEquals("删除(1)", delete.getText().toString());
        click(delete);
        // After the delete the list reloads with one row, and the server keeps only the second
        // favourite. Edit mode then ends by itself, restoring 编辑 and hiding the bottom bar.
        waitUntil(() -> f.mDataList.size() == 1);
        assertEquals(goodsName(rows, 1), goodsName(favourites(), 0));
        assertEquals(1, favourites().size());
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, bottom.getVisibility());

        // editing again starts from an empty selection: select all takes the one left
        click(edit);
        click(all);
        assertTrue(((CheckBox) row(list(f), goodsName(rows, 1)).findViewById(R.id.checkbox)).isChecked());
        assertEquals("删除(1)", delete.getText().toString());
    }

    @Test
    public void pointsBalanceAndHistory() {
        signIn();
        JsonObject u = user();
        // The history is read from the server before the screen opens, so the expected count and
        // newest entry are fixed.
        JsonArray scores = content(call("GET", "user/score", "")).getAsJsonArray("content");
        JifenListFragment f = openMenu(meTab(), "我的积分");
        TextView balance = f.getView().findViewById(R.id.tv_jifen);
        // The list and the balance header fill separately, so the wait covers both. The balance
        // shows consume_score as plain text.
        waitUntil(() -> f.mDataList.size() == scores.size()
                && u.get("consume_score").getAsString().equals(balance.getText().toString()));
        JsonObject newest = scores.get(0).getAsJsonObject();
        // Looks up the newest entry by its created_at text in tv_time, then checks the title and
        // score in that same row.
        View r = row(list(f), R.id.tv_time, newest.get("created_at").getAsString());
        assertEquals(newest.get("info").getAsString(), ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(newest.get("score").getAsString(), ((TextView) r.findViewById(R.id.tv_score)).getText().toString());

        // the rules document
        forgetStarted();
        click(f.getView().findViewById(R.id.toolbar_right_tv));
        // Requests the same page the app asks for, to know the title the rules screen should be
        // given.
        JsonObject page = content(call("POST", "common/page", "name=score_rule"));
        // The rules screen starts only after the app's own request answers, hence the wait for a
        // started activity.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Fragment rules = topFragment(follow());
        assertTrue(rules instanceof WebViewFragment);
        assertEquals(page.get("title").getAsString(), rules.getArguments().getString(AppDefs.ARG_TITLE));
    }

    @Test
    public void bindASalesman() {
        signIn();
        Tab5Fragment me = meTab();
        YewuyuanListFragment f = openMenu(me, "业务员绑定");
        Activity listActivity = f.getActivity();
        // The server lists three salesmen for this user.
        waitUntil(() -> f.mDataList.size() == 3);
        View bind = row(list(f), R.id.tv_name, "李晓梅").findViewById(R.id.tv_bind);
        // asked first; 取消 binds nothing
        click(bind);
        assertEquals("您确定要绑定吗？", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        // dialog_no must leave the user unbound. After a pause for any stray request, salesman_id
        // is still 0 at the server.
        confirm(R.id.dialog_no);
        idle(500);
        assertEquals("0", user().get("salesman_id").getAsString());

        click(bind);
        confirm(R.id.dialog_yes);
        // Confirming binds the salesman and closes the list screen, and a result screen follows
        // with the chosen salesman's details.
        waitUntil(listActivity::isFinishing);
        BindResultFragment result = (BindResultFragment) topFragment(follow());
        assertEquals("李晓梅", ((TextView) result.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13911110002", ((TextView) result.getView().findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("2", user().get("salesman_id").getAsString());
        // Tapping the mobile number starts ACTION_DIAL with a tel: URI, which opens the dialler
        // without placing a call.
        click(result.getView().findViewById(R.id.tv_mobile));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110002", dial.getDataString());
        // the Me tab now offers "my salesman"
        waitUntil(() -> me.mRecyclerView.getAdapter().getItemCount() == 6 && hasRow(me.mRecyclerView, "我的业务员"));
    }

    /**
     * Turns row()'s failure into false so the search can serve inside waitUntil. row() fails
     * through JUnit's fail, which throws AssertionError.
     */
    private boolean hasRow(RecyclerView list, String title) {
        try {
            row(list, title);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void callMySalesman() {
        signIn();
        // Binds salesman 1 at the server before the Me tab loads, so the tab offers 我的业务员 from the
        // start.
        content(call("PATCH", "salesman/bind/1", ""));
        Tab5Fragment me = meTab();
        click(row(me.mRecyclerView, "我的业务员"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number must be the mobile from the user's nested salesman object.
        assertEquals("tel:" + user().getAsJsonObject("salesman").get("mobile").getAsString(), dial.getDataString());
    }
}
