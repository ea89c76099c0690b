/*
 * Robolectric tests for the saved-address screens: the list with its default badge, pick mode at
 * checkout, the add/edit/delete form, and the map picker that fills in the area. Each test signs
 * in and reaches the list through the Me tab, then follows each new activity with follow() and
 * takes its top fragment. pickArea grants location permissions before opening the map, because the
 * map screen starts from the located place and lists nearby places. The failure case sets a system
 * property read outside these tests and clears it in a finally block, so it can't leak into later
 * tests in the same JVM.
 */
package com.bellenor.tianshi.tab4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.AddressData;
import com.bellenor.tianshi.tab5.Tab5Fragment;
import com.fennovo.baselibrary.base.AppDefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressTest extends AppTest {

    /** Me tab → 收货地址: the seeded addresses, the default one badged. */
    private AddressListFragment openList() {
        signIn();
        // A fresh MainActivity is built after signIn, so the Me tab loads with the signed-in user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));
        // The menu row is looked up only after the Me tab is on top, because it doesn't exist
        // before that.
        waitUntil(() -> topFragment(main) instanceof Tab5Fragment && menuRow(main, "收货地址") != null);
        click(menuRow(main, "收货地址"));
        AddressListFragment list = (AddressListFragment) topFragment(follow());
        waitUntil(() -> list.mDataList.size() > 0);
        return list;
    }

    /** Opens the area row of the address form, picks the place found for keyword and confirms. */
    private MapSelectFragment pickArea(AddAddressFragment form, String keyword) {
        // Both location permissions are granted first; without them the map screen has no located
        // place to search around.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(form.getView().findViewById(R.id.layout_area));
        MapSelectFragment map = (MapSelectFragment) topFragment(follow());
        // The search is typed only after the nearby places have come, so the keyword's results
        // aren't replaced by the first load.
        waitUntil(() -> map.mPoiAdapter.getItemCount() > 0);
        map.mSearchEd.setText(keyword);
        map.mSearchEd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Takes the first result and confirms; confirming does nothing until a place is tapped
        // (see pickTheAreaOnTheMap).
        click(row(map.mRecyclerView, 0));
        click(map.getView().findViewById(R.id.toolbar_right_tv));
        return map;
    }

    @Test
    public void myAddressesShowTheDefaultAndPickModeReturnsTheTappedOne() {
        AddressListFragment list = openList();
        // Two addresses are seeded; only the first carries the default badge.
        assertEquals(2, list.mDataList.size());
        View first = row(list, 0);
        assertEquals("陈师傅", text(first, R.id.tv_name));
        assertEquals("广东省广州市天河区珠江新城花城大道68号工地东门", text(first, R.id.tv_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_default).getVisibility());
        click(row(list, 1));
        // Outside pick mode, a row tap leaves the activity open.
        assertFalse(list.getActivity().isFinishing());

        // At checkout the list is opened in pick mode: a tap hands the address back.
        Bundle args = new Bundle();
        args.putBoolean(AppDefs.ARG_DATA, true);
        // ARG_DATA true opens the list in pick mode; a tap finishes the host with RESULT_OK and
        // puts the tapped AddressData under ARG_ADDRESS.
        AddressListFragment pick = open(AddressListFragment.class, args);
        waitUntil(() -> pick.mDataList.size() == 2);
        click(row(pick, 1));
        Activity host = pick.getActivity();
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        AddressData picked = (AddressData) shadowOf(host).getResultIntent().getSerializableExtra(AppDefs.ARG_ADDRESS);
        // Row 1 is the second seeded address, whose id is "2".
        assertEquals("2", picked.getId());
    }

    @Test
    public void addAnAddress() {
        AddressListFragment list = openList();
        click(list.getView().findViewById(R.id.tv_add));
        AddAddressFragment form = (AddAddressFragment) topFragment(follow());
        assertTrue(form.mCheckBox1.isChecked());
        form.mAddrDJEd.setText("越秀门店");
        form.mAddrNameEd.setText("李工");
        form.mAddrPhoneEd.setText("13900001111");
        form.mAddrDetailEd.setText("3号铺");
        click(form.getView().findViewById(R.id.btn_save));
        // Saving with every text field filled but no area picked is refused with "请完善信息".
        assertEquals("请完善信息", toast());

        pickArea(form, "六榕");
        click(form.getView().findViewById(R.id.btn_save));
        // A successful add shows "新增成功" and closes the form, and the list reloads to three entries
        // with the new one last.
        waitUntil(() -> "新增成功".equals(toast()));
        assertTrue(form.getActivity().isFinishing());
        waitUntil(() -> list.mDataList.size() == 3);
        View added = row(list, 2);
        assertEquals("李工", text(added, R.id.tv_name));
        // The shown address is the picked area's address followed by the typed detail "3号铺".
        assertEquals("广东省广州市越秀区六榕路87号3号铺", text(added, R.id.tv_address));
        assertEquals(View.GONE, added.findViewById(R.id.tv_default).getVisibility());
        // The form opens with mCheckBox1 checked, and the saved address comes back with type "1".
        assertEquals("1", list.mDataList.get(2).getType());
    }

    @Test
    public void editAnAddressMakingItDefaultAndChangingItsType() {
        AddressListFragment list = openList();
        click(row(list, 1).findViewById(R.id.iv_ed));
        AddAddressFragment form = (AddAddressFragment) topFragment(follow());
        // The edit form is filled in from the tapped address: its own name, the first type
        // checkbox, not default, and a visible delete button.
        assertEquals("海珠门店", form.mAddrDJEd.getText().toString());
        assertTrue(form.mCheckBox1.isChecked());
        assertFalse(form.mDefaultCb.isChecked());
        assertEquals(View.VISIBLE, form.mDelBtn.getVisibility());

        click(form.mCheckBox2);
        // The two type checkboxes are exclusive; checking the second one unchecks the first.
        assertFalse(form.mCheckBox1.isChecked());
        form.mDefaultCb.setChecked(true);
        form.mAddrNameEd.setText("陈二");
        click(form.getView().findViewById(R.id.btn_save));
        waitUntil(() -> "修改成功".equals(toast()));
        waitUntil(() -> "陈二".equals(list.mDataList.get(1).getConsignee()));
        // Only one address is default, so making the second one default takes the badge off the
        // first.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_default).getVisibility());

        // The next edit screen shows what the server now holds.
        click(row(list, 1).findViewById(R.id.iv_ed));
        AddAddressFragment again = (AddAddressFragment) topFragment(follow());
        assertTrue(again.mCheckBox2.isChecked());
        assertTrue(again.mDefaultCb.isChecked());
        // The reopened form shows what was saved; emptying the phone is then refused like any
        // missing field.
        again.mAddrPhoneEd.setText("");
        click(again.getView().findViewById(R.id.btn_save));
        assertEquals("请完善信息", toast());
    }

    @Test
    public void deleteAnAddress() {
        AddressListFragment list = openList();
        click(row(list, 1).findViewById(R.id.iv_ed));
        AddAddressFragment form = (AddAddressFragment) topFragment(follow());
        click(form.mDelBtn);
        waitUntil(() -> "删除成功".equals(toast()));
        assertTrue(form.getActivity().isFinishing());
        waitUntil(() -> list.mDataList.size() == 1);
        // Deleting the second address leaves only id "1".
        assertEquals("1", list.mDataList.get(0).getId());
    }

    @Test
    public void pickTheAreaOnTheMap() {
        AddressListFragment list = openList();
        click(list.getView().findViewById(R.id.tv_add));
        AddAddressFragment form = (AddAddressFragment) topFragment(follow());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(form.getView().findViewById(R.id.layout_area));
        MapSelectFragment map = (MapSelectFragment) topFragment(follow());
        // The located place centres the search; nearby places come nearest first.
        waitUntil(() -> map.mPoiAdapter.getItemCount() > 0);
        // The located place is marked with one marker, and the nearby list comes nearest first.
        assertEquals(1, map.mAMap.getMapScreenMarkers().size());
        assertEquals(23.13, map.mAMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);
        View nearest = row(map.mRecyclerView, 0);
        assertEquals("六榕寺", text(nearest, R.id.tv_title));
        // No row shows the selected mark until one is tapped.
        assertEquals(View.GONE, nearest.findViewById(R.id.iv_select).getVisibility());

        // 确定 does nothing before a place is tapped.
        click(map.getView().findViewById(R.id.toolbar_right_tv));
        assertFalse(map.getActivity().isFinishing());

        map.mSearchEd.setText("公园");
        map.mSearchEd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // The keyword search replaces the nearby list with three results.
        assertEquals(3, map.mPoiAdapter.getItemCount());
        click(row(map.mRecyclerView, 1));
        assertEquals(View.VISIBLE, row(map.mRecyclerView, 1).findViewById(R.id.iv_select).getVisibility());
        click(map.getView().findViewById(R.id.toolbar_right_tv));
        assertTrue(map.getActivity().isFinishing());
        // Confirming closes the map and hands the tapped place's address and coordinates back to
        // the form.
        assertEquals("广东省广州市越秀区解放北路988号", form.mAddrDetailTv.getText().toString());
        assertEquals(23.1395, form.lat, 1e-6);
        assertEquals(113.2660, form.lng, 1e-6);
    }

    @Test
    public void aFailedFixPinsNothing() {
        AddressListFragment list = openList();
        click(list.getView().findViewById(R.id.tv_add));
        AddAddressFragment form = (AddAddressFragment) topFragment(follow());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With this property set, the test expects the map to show no marker and no nearby places.
        System.setProperty("amap.errorcode", "12");
        try {
            click(form.getView().findViewById(R.id.layout_area));
            MapSelectFragment map = (MapSelectFragment) topFragment(follow());
            // There is no condition to wait on when nothing arrives, so a fixed idle gives any
            // result time to show before the zero counts are checked.
            idle(300);
            assertEquals(0, map.mAMap.getMapScreenMarkers().size());
            assertEquals(0, map.mPoiAdapter.getItemCount());
        } finally {
            // The property is process-wide, so it is cleared even when an assertion fails.
            System.clearProperty("amap.errorcode");
        }
    }
}
