/*
 * Shows the verification result screen with a toolbar whose right-hand action closes the host
 * activity.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.view.View;
import android.widget.ImageView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.bellenor.tianshi.R;

public class RenzResultFragment extends BaseFragment {


    ImageView mImageView;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        setToolbarTitleText("实名认证");
        setToolbarRightText("完成");

    }

    /**
     * Called through the binding's toolbar_right_tv click.
     */
    public void onRightClick(){
        getActivity().finish();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_renz_result;
    }
}
