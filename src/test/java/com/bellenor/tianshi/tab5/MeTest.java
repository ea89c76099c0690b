/*
 * Checks the Me tab's header and push alias against the test server's user. Tests first change the
 * user at the server, then open the tab through meTab() and compare labels, visibility and order
 * counts. One test registers a listener that subscribes again while it is being notified, and
 * checks the update still reaches the tab. The last test clears JPushInterface's alias and the
 * UserInfoManager singleton by reflection to mimic a cold start from SplashActivity. It then waits
 * for the alias to become the user's id.
 */
package com.bellenor.tianshi.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.login.SplashActivity;
import com.bellenor.tianshi.tab1.Tab1Fragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

public class MeTest extends MeTestBase {

    @Test
    public void summaryShowsTheServersUser() throws Exception {
        signIn();
        // The name changes at the server before the tab opens, so meTab's wait on the name already
        // expects the new value.
        call("POST", "user/profile", "name=张三丰");
        Tab5Fragment me = meTab();
        JsonObject u = user();
        JsonObject order = u.getAsJsonObject("order");
        assertEquals("张三丰", me.mNameTv.getText().toString());
        assertEquals(u.get("grade").getAsString(), me.mLevelTv.getText().toString());
        // An uncertified user gets this status line, and the apply button stays visible.
        assertEquals("您还未认证，认证后享受更多特权", me.mRenzStatusTv.getText().toString());
        assertEquals(View.VISIBLE, me.mRenzTv.getVisibility());
        assertEquals(order.get("pay").getAsString(), me.mCount1tv.getText().toString());
        assertEquals(order.get("delivery").getAsString(), me.mCount2tv.getText().toString());
        assertEquals(order.get("receiving").getAsString(), me.mCount3tv.getText().toString());
        assertEquals(order.get("return").getAsString(), me.mCount5tv.getText().toString());
        for (String title : new String[]{"我的收藏", "我的积分", "收货地址", "开票信息", "业务员绑定", "联系客服"}) {
            row(me.mRecyclerView, title);
        }
    }

    @Test
    public void aListenerSubscribingOnDeliveryLetsTheOthersHaveTheUserInfo() {
        signIn();
        // The outer listener subscribes another while it is being notified. Delivery must go on to
        // listeners registered after it, such as the Me tab's.
        UserInfoManager.getInstance().subscribe(data -> UserInfoManager.getInstance().subscribe(more -> { }));
        Tab5Fragment me = meTab();
        call("POST", "user/profile", "name=张三丰");
        // updateData fetches the user again. The new name reaches the tab only if the nested
        // subscribe did not break delivery.
        UserInfoManager.getInstance().updateData();
        waitUntil(() -> "张三丰".equals(me.mNameTv.getText().toString()));
    }

    @Test
    public void certificationUnderReviewHidesTheApplyButton() {
        signIn();
        // Sending a personal certification puts the user under review before the tab loads.
        content(call("POST", "user/certification/personal", "realname=陈明&id_positive=a.jpg&id_back=b.jpg"));
        Tab5Fragment me = meTab();
        assertEquals("您的信息正在审核中", me.mRenzStatusTv.getText().toString());
        assertEquals(View.GONE, me.mRenzTv.getVisibility());
    }

    @Test
    public void pushAliasIsTheUsersIdWhenTheUserInfoLoads() throws Exception {
        signIn();
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        alias.set(null, null);
        // a fresh start of the app: no user info held yet
        Field held = UserInfoManager.class.getDeclaredField("sUserInfoManager");
        held.setAccessible(true);
        // Unregistering from EventBus before the field is cleared keeps the old instance from
        // handling events next to the new one that getInstance builds.
        EventBus.getDefault().unregister(UserInfoManager.getInstance());
        held.set(null, null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idle(1000) runs the splash screen's delayed work before the main activity is followed.
        idle(1000);
        Activity main = follow();
        assertTrue(topFragment(main) instanceof Tab1Fragment);
        // Waits for the signed-in fixture user's id as the alias, then checks it against the id
        // the server reports.
        waitUntil(() -> "1".equals(pushField("sAlias")));
        assertEquals(user().get("id").getAsString(), pushField("sAlias"));
    }
}
