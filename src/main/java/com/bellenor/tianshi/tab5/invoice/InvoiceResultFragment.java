/*
 * Shows the success screen with a toolbar action that, when tapped, finishes the hosting activity.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.bellenor.tianshi.R;

public class InvoiceResultFragment extends BaseFragment {

    @BindView(R.id.iv_result)
    ImageView mImageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice_result;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("支付成功");
        setToolbarRightText("完成");
    }

    /**
     * Invoked by the binding's listener on toolbar_right_tv.
     */
    public void onRightClick() {
        getActivity().finish();
    }
}
