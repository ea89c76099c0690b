package com.bellenor.tianshi.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.MyClickableSpan;
import com.fennovo.baselibrary.util.UIDevice;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.BaseSmsFragment;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.XieyiData;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with the phone number and an SMS code; uses the first step of fragment_register.
 */
public class Login2Fragment extends BaseSmsFragment {

    public Button mNextBtn;
    public CheckBox mCheckBox;
    public TextView mXieyiTv;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkNextButtonEnable();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("验证码登录");
        mNextBtn.setText("登录");

        mPhoneNumEd.addTextChangedListener(mTextWatcher);
        mSmsCodeEd.addTextChangedListener(mTextWatcher);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextButtonEnable();
            }
        });
    }

    private void checkNextButtonEnable() {
        String phone = mPhoneNumEd.getText().toString();
        String code = mSmsCodeEd.getText().toString();
        boolean agree = mCheckBox.isChecked();
        mNextBtn.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && agree);
    }

    @Override
    public String getSmsType() {
        return "login";
    }

    @Override
    protected void initData() {
        super.initData();
        MyClickableSpan spannedClickListener = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                showPage("register_agreement");
            }
        });
        MyClickableSpan spannedClickListener1 = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                showPage("privacy_policy");
            }
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读并同意用户声明、隐私声明");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(spannedClickListener, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(spannedClickListener1, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXieyiTv.setText(spannableStringBuilder);
        mXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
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

        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String> map = new CGHashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        addSubscription(Api.toSubscribe(apiService.userSmsLogin(map).map(new Api.HttpResultFunc<LoginData>()),
                new BaseObserver<>(new SubscriberOnNextListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {
                showToast("登录成功");

                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));

                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                // No password with a code sign-in: the start-up re-login is skipped and the token kept.
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                UserInfoManager.getInstance().init();
                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        })));
    }

    private void showPage(String name) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", name);
        addSubscription(Api.toSubscribe(apiService.getCommonPage(params).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData data) {
                final Bundle args = new Bundle();
                args.putString(AppDefs.ARG_TITLE, data.getTitle());
                args.putString(AppDefs.ARG_CONTENT, data.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), args);
            }
        })));
    }
}
