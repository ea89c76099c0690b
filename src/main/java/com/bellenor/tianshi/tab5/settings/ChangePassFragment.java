/*
 * Lets the user change their password: onSave checks the three input fields and sends the old, new
 * and repeated passwords to the server through modifyPassword. On success it stores the new
 * password in MMKV, shows a toast and closes the host activity. ChangePassFragment_ViewBinding
 * assigns the three EditText fields and makes a click on the action view call onSave.
 */
package com.bellenor.tianshi.tab5.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;

public class ChangePassFragment extends BaseFragment {


    EditText mOldPEd;
    EditText mNewPEd;
    EditText mRepeatPEd;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_pass;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        setToolbarTitleText("修改密码");
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The checks run in order and stop at the first failure with a toast. For example, with the
     * old password filled, the new one "abc" and the repeat empty, only the repeat prompt shows
     * and no request is made.
     */
    public void onSave(){
        String oldPass = mOldPEd.getText().toString();
        String newPass = mNewPEd.getText().toString();
        String repeatPass = mRepeatPEd.getText().toString();
        if (TextUtils.isEmpty(oldPass)){
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPass)){
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(repeatPass)){
            showToast("请重复输入新密码");
            return;
        }

        // Only an exact match passes, because nothing is trimmed: "abc" against "abc " fails.
        if (!TextUtils.equals(newPass, repeatPass)){
            showToast("两次密码输入不一致");
            return;
        }
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        map.put("old_password", oldPass);
        map.put("new_password", newPass);
        map.put("new_password_confirmation", repeatPass);
        addSubscription(Api.toSubscribe(apiService.modifyPassword(map).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                //保存密码
                MMKV.defaultMMKV().encode(AppDefs.MMKV_PASS, newPass);
                showToast("保存成功");
                getActivity().finish();
            }
        })));

    }
}
