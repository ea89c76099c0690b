/*
 * Shows the avatar, real name and mobile number of a SalemanData passed in the fragment arguments.
 * A toolbar button labelled 完成 finishes the hosting activity, and call dials the shown mobile
 * number.
 */
package com.bellenor.tianshi.tab5;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.SalemanData;

public class BindResultFragment extends BaseFragment {

    ImageView mAvatarIv;
    TextView mNameTv;
    TextView mMobileTv;

    SalemanData mSalemanData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a SalemanData under AppDefs.ARG_DATA. initViews and call use
        // mSalemanData without a null check.
        mSalemanData = (SalemanData) getArguments().getSerializable(AppDefs.ARG_DATA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_result;
    }

    @Override
    protected void initViews(View rootView) {
        // The three view fields are set by BindResultFragment_ViewBinding, which must have run
        // before this reads them.
        super.initViews(rootView);
        setToolbarRightText("完成");
        GlideUtil.loadAvatar(getActivity(), mSalemanData.getAvatar(), mAvatarIv);
        mNameTv.setText(mSalemanData.getRealname());
        mMobileTv.setText(mSalemanData.getMobile());
    }

    public void onRightClick() {
        getActivity().finish();
    }

    public void call() {
        // Passes the stored mobile number, not the text currently in mMobileTv, to
        // AndroidUtil.diallPhone.
        AndroidUtil.diallPhone(getActivity(), mSalemanData.getMobile());
    }
}
