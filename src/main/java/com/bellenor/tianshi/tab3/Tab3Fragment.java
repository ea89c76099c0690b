/*
 * Fragment for the third tab: it inflates fragment_tab_3, titles the toolbar 施工安装 with its left
 * image cleared, and on every resume paints the status bar white and calls StatusBarUtil with true
 * for the status bar text.
 */
package com.bellenor.tianshi.tab3;

import android.view.View;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.bellenor.tianshi.R;

import qiu.niorgai.StatusBarCompat;

public class Tab3Fragment extends BaseFragment {
    public static final String TAG = Tab3Fragment.class.getName();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_3;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        setToolbarLeftImage(0);//不显示返回按钮
        setToolbarTitleText("施工安装");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume rather than initViews, so the colours are applied again each time this
        // tab comes back to the foreground.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }
}
