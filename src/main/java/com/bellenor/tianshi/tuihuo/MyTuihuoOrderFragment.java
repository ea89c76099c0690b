/*
 * Shows the return orders as four tabs with a fixed tab strip. The tabs are labelled all, pending
 * return, returned and rejected. Each tab is a TuihuoListFragment built from the PagerInfo that
 * getPagers returns. The pages differ only in the ARG_TYPE string placed in their argument Bundle.
 * initViews adjusts the inherited toolbar and tab strip after the base setup, and onResume
 * restores the light status bar whenever the screen comes back.
 */
package com.bellenor.tianshi.tuihuo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.BaseViewPagerFragment;
import com.fennovo.baselibrary.base.entity.PagerInfo;

import java.util.ArrayList;
import java.util.List;

public class MyTuihuoOrderFragment extends BaseViewPagerFragment {

    public static final String TAG = MyTuihuoOrderFragment.class.getName();

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("退货");
        setToolbarDividre(false);
        // Fixed mode spreads the four tabs over the full width instead of letting the strip
        // scroll.
        mTabNav.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected List<PagerInfo> getPagers() {
        // List order is tab order; the first page gets an empty type and the others get "0", "1"
        // and "2", one Bundle each so no page shares arguments.
        List<PagerInfo> pagerInfoList = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString(AppDefs.ARG_TYPE, "");
        pagerInfoList.add(new PagerInfo("全部", TuihuoListFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString(AppDefs.ARG_TYPE, "0");
        pagerInfoList.add(new PagerInfo("待退货", TuihuoListFragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString(AppDefs.ARG_TYPE, "1");
        pagerInfoList.add(new PagerInfo("已退货", TuihuoListFragment.class, bundle3));

        Bundle bundle4 = new Bundle();
        bundle4.putString(AppDefs.ARG_TYPE, "2");
        pagerInfoList.add(new PagerInfo("已驳回", TuihuoListFragment.class, bundle4));
        return pagerInfoList;
    }

    /**
     * The light status bar is re-applied on every resume; the cast requires the host activity to
     * be a BaseActivity, otherwise a ClassCastException is thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).setLightStatusBar();
    }
}
