/*
 * Two-step registration screen built on BaseSmsFragment, which supplies the phone and SMS code
 * fields. In step one the phone, code and agreement checkbox gate mNextBtn, and onNextClick sends
 * phone and code through CommonApi.register, keeps the returned Regis1Data and swaps mView1 for
 * mView2. In step two the password fields gate mNextBtn2, and onNext2Click checks that they match
 * before sending the phone, the step-one register key and both passwords through
 * CommonApi.registerStepTwo. Success is handled as in a password login: the success event is
 * posted, the token, login type and credentials go to MMKV, UserInfoManager is initialised, the
 * main screen opens and the host activity finishes.
 */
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
import android.widget.EditText;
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
import com.bellenor.tianshi.common.CommonApi;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.Regis1Data;
import com.bellenor.tianshi.entity.XieyiData;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseSmsFragment {

    public Button mNextBtn;
    public Button mNextBtn2;
    public CheckBox mCheckBox;
    public TextView mXieyiTv;

    /**
     * Set only by a successful step one. onNext2Click reads its register key, so step two must not
     * run before onNextClick has succeeded; mView2 is only made visible in that same success
     * callback.
     */
    Regis1Data mRegis1Data;

    /**
     * The containers for the two steps. Only their visibility changes; the fragment itself is not
     * replaced.
     */
    public View mView1;
    public View mView2;

    public EditText mPass1Ed;
    public EditText mPass2Ed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        // Phone, code and checkbox changes recompute only the step-one button, while the password
        // watchers below recompute only the step-two button.
        mPhoneNumEd.addTextChangedListener(new TextWatcher() {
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
        });

        mSmsCodeEd.addTextChangedListener(new TextWatcher() {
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
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkNextButtonEnable();
            }
        });

        mPass1Ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextButton2Enable();
            }
        });

        mPass2Ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextButton2Enable();
            }
        });

    }

    /**
     * Enables mNextBtn only with a non-empty phone, a non-empty code and the agreement ticked.
     * Clearing a field or unticking the box disables it again.
     */
    private void checkNextButtonEnable() {
        String phone = mPhoneNumEd.getText().toString();
        String code = mSmsCodeEd.getText().toString();
        boolean agree = mCheckBox.isChecked();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && agree) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Only checks that both fields are filled; onNext2Click checks on click that they match, so
     * mismatched entries still enable the button.
     */
    private void checkNextButton2Enable() {
        String pass1 = mPass1Ed.getText().toString();
        String pass2 = mPass2Ed.getText().toString();
        if (!TextUtils.isEmpty(pass1) && !TextUtils.isEmpty(pass2)) {
            mNextBtn2.setEnabled(true);
        } else {
            mNextBtn2.setEnabled(false);
        }
    }

    /**
     * The SMS type the base class asks for; this screen answers 'register'.
     */
    @Override
    public String getSmsType() {
        return "register";
    }


    @Override
    protected void initData() {
        super.initData();
        MyClickableSpan spannedClickListener = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                userAgreement();
            }
        });
        MyClickableSpan spannedClickListener1 = new MyClickableSpan(getActivity(), new MyClickableSpan.OnActionListener() {
            @Override
            public void onTextClick() {
                yinsi();
            }
        });
        // Same text and offsets as the login screen: the prefix is 0–6, '用户声明、' is 7–11 and '隐私声明'
        // is 12–15. Changing the wording means updating 7, 12 and 16 below.
        String sb = "我已阅读并同意" +
                "用户声明、" +
                "隐私声明";
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(sb);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
        // The user-statement link includes the '、' at index 11.
        spannableStringBuilder.setSpan(spannedClickListener, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(spannedClickListener1, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXieyiTv.setText(spannableStringBuilder);
        mXieyiTv.setVisibility(View.VISIBLE);
        mXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Validates the phone, then the code, and reports the first empty one. The checkbox is not
     * re-checked here; it only gates the button.
     */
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

        addSubscription(CommonApi.register(mobile, code, new OnApiResultListener<Regis1Data>() {
            @Override
            public void onNext(Regis1Data data) {
                // Stored before the views switch, so the register key is available by the time the
                // step-two button can be pressed.
                mRegis1Data = data;

                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
            }
        }));
    }

    public void onNext2Click() {
        // The phone is read from the field again at submission, so the request uses whatever the
        // field holds now.
        final String mobile = mPhoneNumEd.getText().toString();
        mSmsCodeEd.getText().toString();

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

        // For example, '1234' and '1235' both pass the empty checks but stop here with the
        // mismatch toast; only identical strings reach the request.
        if (!TextUtils.equals(pass, password)) {
            showToast("两次输入密码不一致");
            return;
        }

        // Both passwords are sent even though they are equal by this point, and mRegis1Data must
        // already hold step one's result.
        addSubscription(CommonApi.registerStepTwo(mobile, mRegis1Data.getRegister_key(), pass, password, new OnApiResultListener<LoginData>() {
            @Override
            public void onNext(LoginData data) {

                // Hides both steps, then handles success as LoginFragment.onLoginButtonClick does.
                // The event is posted first, then MMKV gets the token, login type 'APP', the phone
                // and the first password, and the unique and openid entries are emptied.
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);

                showToast("登录成功");
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_LOGIN_SUCCESS));
                MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, data.getAccess_token());
                MMKV.defaultMMKV().encode(AppDefs.MMKV_LOGIN_TYPE, "APP");

                MMKV.defaultMMKV().encode(AppDefs.MMKV_MOBILE, mobile);
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, pass);
                MMKV.defaultMMKV().encode(AppDefs.MMKV_UNIQUE, "");
                MMKV.defaultMMKV().encode(AppDefs.MMKV_OPENID, "");
                // UserInfoManager is initialised only after the MMKV writes; then the main screen
                // opens and this activity is finished.
                UserInfoManager.getInstance().init();
                Navigator.navigatorToMain(getActivity());
                getActivity().finish();
            }
        }));
    }

    /**
     * Fetches the page named register_agreement and shows its title and content in
     * WebViewFragment. Only success is handled here; errors go to BaseObserver.
     */
    private void userAgreement() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", "register_agreement");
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

    /**
     * Same as userAgreement, but for the page named privacy_policy.
     */
    private void yinsi() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("name", "privacy_policy");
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
