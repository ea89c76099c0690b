/*
 * Shows the user's orders as seven swipeable tabs, each a MyOrderListFragment that receives a
 * status code under ARG_TYPE. The base pager builds the tabs from getPagers, and initViews can
 * then jump to a starting tab given by the caller.
 */
package com.bellenor.tianshi.order;

import android.os.Bundle;
import android.view.View;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.BaseViewPagerFragment;
import com.fennovo.baselibrary.base.entity.PagerInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseViewPagerFragment {

    public static final String TAG = OrderFragment.class.getName();

    @Override
    public void onResume() {
        // The cast assumes the host is a BaseActivity, and a ClassCastException follows if it is
        // not. The status bar is set on each resume, so it is restored after another screen
        // changes it.
        super.onResume();
        ((BaseActivity)getActivity()).setLightStatusBar();
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("我的订单");
        setToolbarDividre(false);
        // ARG_DATA is a tab index, not a status code. For example, 2 opens "待发货", whose type is
        // "1". The false argument switches tabs without the swipe animation.
        if(getArguments() != null && getArguments().containsKey(AppDefs.ARG_DATA)){
            mBaseViewPager.setCurrentItem(getArguments().getInt(AppDefs.ARG_DATA),false);
        }
    }

    @Override
    protected List<PagerInfo> getPagers() {
        // The tab order here decides which index each tab has. "全部" sends an empty type string and
        // "已取消" sends "-1".
        List<PagerInfo> list = new ArrayList<>();
        Bundle b = new Bundle();
        b.putString(AppDefs.ARG_TYPE,"");
        list.add(new PagerInfo("全部", MyOrderListFragment.class,b));
        Bundle b0 = new Bundle();
        b0.putString(AppDefs.ARG_TYPE,"0");
        list.add(new PagerInfo("待付款", MyOrderListFragment.class,b0));
        Bundle b1 = new Bundle();
        b1.putString(AppDefs.ARG_TYPE,"1");
        list.add(new PagerInfo("待发货", MyOrderListFragment.class,b1));
        Bundle b2 = new Bundle();
        b2.putString(AppDefs.ARG_TYPE,"2");
        list.add(new PagerInfo("待收货", MyOrderListFragment.class,b2));
        Bundle b3 = new Bundle();
        b3.putString(AppDefs.ARG_TYPE,"3");
        list.add(new PagerInfo("已完成", MyOrderListFragment.class,b3));
        Bundle b4 = new Bundle();
        b4.putString(AppDefs.ARG_TYPE,"4");
        list.add(new PagerInfo("已退货", MyOrderListFragment.class,b4));
        Bundle b5 = new Bundle();
        b5.putString(AppDefs.ARG_TYPE,"-1");
        list.add(new PagerInfo("已取消", MyOrderListFragment.class,b5));
        return list;
    }

}
