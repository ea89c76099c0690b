package com.bellenor.tianshi.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.BaseSmsFragment;
import com.bellenor.tianshi.common.CommonApi;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.entity.Forget1Data;

/**
 * Resets a forgotten password: phone and SMS code first (the "forgot" event), then the new password
 * twice with the key the first step returned. Uses both steps of fragment_register.
 */
public class ForgetPasswordFragment extends BaseSmsFragment {

    public Button mNextBtn;
    public Button mNextBtn2;

    public View mView1;
    public View mView2;
    public View mXieyiView;

    public EditText mPass1Ed;
    public EditText mPass2Ed;

    private String mForgotKey;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkButtonEnable();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("忘记密码");
        mXieyiView.setVisibility(View.GONE);

        mPhoneNumEd.addTextChangedListener(mTextWatcher);
        mSmsCodeEd.addTextChangedListener(mTextWatcher);
        mPass1Ed.addTextChangedListener(mTextWatcher);
        mPass2Ed.addTextChangedListener(mTextWatcher);
    }

    private void checkButtonEnable() {
        mNextBtn.setEnabled(!TextUtils.isEmpty(mPhoneNumEd.getText()) && !TextUtils.isEmpty(mSmsCodeEd.getText()));
        mNextBtn2.setEnabled(!TextUtils.isEmpty(mPass1Ed.getText()) && !TextUtils.isEmpty(mPass2Ed.getText()));
    }

    @Override
    public String getSmsType() {
        return "forgot";
    }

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

        addSubscription(CommonApi.resetPassword1(mobile, code, new OnApiResultListener<Forget1Data>() {
            @Override
            public void onNext(Forget1Data data) {
                mForgotKey = data.getForgot_key();

                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
            }
        }));
    }

    public void onNext2Click() {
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

        if (!TextUtils.equals(pass, password)) {
            showToast("两次输入密码不一致");
            return;
        }

        addSubscription(CommonApi.resetPassword(mobile, mForgotKey, pass, password, new OnApiResultListener<NullObjectData>() {
            @Override
            public void onNext(NullObjectData data) {
                showToast("密码重置成功");
                getActivity().finish();
            }
        }));
    }
}
