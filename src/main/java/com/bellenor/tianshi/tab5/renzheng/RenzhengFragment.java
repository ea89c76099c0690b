/*
 * Hosts the verification screen as a fixed tab pager of three pages. Each page fragment gets
 * AppDefs.ARG_TYPE set to 1, 2 or 3 in its arguments, and RenZ3Fragment is the third page.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.BaseViewPagerFragment;
import com.fennovo.baselibrary.base.entity.PagerInfo;

import java.util.ArrayList;
import java.util.List;

public class RenzhengFragment extends BaseViewPagerFragment {

    public static final String TAG = RenzhengFragment.class.getName();

    /**
     * Reapplies the light status bar each time the fragment resumes; the host activity must be a
     * BaseActivity or the cast fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).setLightStatusBar();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        setToolbarTitleText("实名认证");
        setToolbarDividre(false);
        // MODE_FIXED makes the three tabs share the bar width rather than scroll.
        mTabNav.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    protected List<PagerInfo> getPagers() {
        List<PagerInfo> pagerList = new ArrayList<>();

        Bundle bundle1 = new Bundle();
        bundle1.putInt(AppDefs.ARG_TYPE,1);
        pagerList.add(new PagerInfo("公司", RenZ1Fragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt(AppDefs.ARG_TYPE,2);
        pagerList.add(new PagerInfo("个人", RenZ2Fragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putInt(AppDefs.ARG_TYPE,3);
        pagerList.add(new PagerInfo("个体工商户", RenZ3Fragment.class, bundle3));

        return pagerList;
    }

}
