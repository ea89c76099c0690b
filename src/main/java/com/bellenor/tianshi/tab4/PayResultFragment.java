/*
 * Shows the payment success screen, which PayFragment.onPaySuccess opens without arguments;
 * onRightClick, bound to the toolbar's right-hand text, closes the activity.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.ImageView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.bellenor.tianshi.R;

public class PayResultFragment extends BaseFragment {

    ImageView mImageView;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        setToolbarTitleText("支付成功");
        setToolbarRightText("完成");

    }

    public void onRightClick() {
        getActivity().finish();
    }

}
