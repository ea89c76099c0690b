/*
 * Overrides the register screen's hooks: getSmsType picks the SMS kind, onNextClick checks phone
 * and code and calls resetPassword1, and onNext2Click checks both passwords and calls
 * resetPassword. The key from the first reply is kept in a field and sent with the second call.
 * The second step reads the phone field again rather than keeping the first value, so an edit
 * between steps changes the number sent.
 */
package com.bellenor.tianshi.login;

import android.text.TextUtils;
import android.view.View;

import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.CommonApi;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.entity.Forget1Data;

/**
 * Resets a forgotten password on the register screen's two steps: phone and SMS code first (the
 * "forgot" event), then the new password twice with the key the first step returned.
 */
public class ForgetPasswordFragment extends RegisterFragment {

    /**
     * Null until the first step's reply arrives; the second step sends it as it is.
     */
    private String mForgotKey;

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("忘记密码");
        // No agreement to accept here.
        mCheckBox.setChecked(true);
        root.findViewById(R.id.layout_xieyi).setVisibility(View.GONE);
    }

    @Override
    public String getSmsType() {
        // Returned to the parent as the SMS type for this screen.
        return "forgot";
    }

    @Override
    public void onNextClick() {
        final String mobile = mPhoneNumEd.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }

        final String code = mSmsCodeEd.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }

        // Views switch only in onNext, so a failed call leaves the user on the first step.
        addSubscription(CommonApi.resetPassword1(mobile, code, new OnApiResultListener<Forget1Data>() {
            @Override
            public void onNext(Forget1Data data) {
                mForgotKey = data.getForgot_key();

                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void onNext2Click() {
        // Read again from the field, not carried over from the first step.
        final String mobile = mPhoneNumEd.getText().toString();

        final String pass = mPass1Ed.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            showToast("请输入密码");
            return;
        }
        final String password = mPass2Ed.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请再次输入密码");
            return;
        }

        // Both fields are already non-empty here; TextUtils.equals compares their contents.
        if (!TextUtils.equals(pass, password)) {
            showToast("两次输入密码不一致");
            return;
        }

        // Both entries are sent, and they are equal after the check above.
        addSubscription(CommonApi.resetPassword(mobile, mForgotKey, pass, password, new OnApiResultListener<NullObjectData>() {
            @Override
            public void onNext(NullObjectData data) {
                showToast("密码重置成功");
                // Closes the whole activity, not only this fragment.
                getActivity().finish();
            }
        }));
    }
}
