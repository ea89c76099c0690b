/*
 * Shows tabbed pages whose list comes from the subclass's getPagers. initViews builds a
 * BaseViewPagerAdapter on the child fragment manager, attaches it to the pager, links the
 * scrollable TabLayout to the pager and selects the first page.
 */
package com.fennovo.baselibrary.base;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.base.entity.PagerInfo;

import java.util.List;

/**
 * ViewPagerFragment
 */

public abstract class BaseViewPagerFragment extends BaseFragment {

    protected AppBarLayout appBar;
    protected TabLayout mTabNav;
    protected ViewPager mBaseViewPager;
    protected BaseViewPagerAdapter mBaseViewPagerAdapter;

    protected abstract List<PagerInfo> getPagers();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_viewpager;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 初始化View
        appBar = view.findViewById(R.id.app_bar);
        mTabNav = view.findViewById(R.id.tab_layout);
        mBaseViewPager = view.findViewById(R.id.base_viewPager);

        // The child fragment manager keeps the page fragments nested in this fragment; getPagers
        // is called once, here.
        mBaseViewPagerAdapter = new BaseViewPagerAdapter(getActivity(), getChildFragmentManager(), getPagers());

        // 为ViewPager设置适配器
        mBaseViewPager.setAdapter(mBaseViewPagerAdapter);
        // 将TabLayout与ViewPager绑定在一起
        mTabNav.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabNav.setupWithViewPager(mBaseViewPager);
        int[] colors = new int[]{
                getResources().getColor(R.color.color666),
                getResources().getColor(R.color.color222)
        };

        // Unselected tabs use color666 and the selected tab uses color222.
        mTabNav.setTabTextColors(colors[0], colors[1]);
        // 首先显示第一个Tab
        mBaseViewPager.setCurrentItem(0, true);
    }
}
