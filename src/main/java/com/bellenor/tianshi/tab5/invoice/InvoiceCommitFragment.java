/*
 * Collects and submits invoice details for one order, then opens the result screen. The six text
 * fields and the agreement checkbox all feed checkBtnEnable, which enables the submit button only
 * when every field is non-empty and the box is checked. Values from the last successful submission
 * are read back from the default MMKV store when the views are set up. Submitting sends the fields
 * with the order id to putBill. On success it posts an invoice-update event, stores the values
 * under the same six keys, opens InvoiceResultFragment and finishes the activity. A separate link
 * fetches the invoice agreement page and shows it in WebViewFragment.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.XieyiData;

public class InvoiceCommitFragment extends BaseFragment implements TextWatcher {
    /**
     * MMKV keys for the last submitted values; suffix n pairs with mEditTextn, so 1 holds org_name
     * and 6 holds bank_account, and initViews and the success callback must keep this same
     * pairing.
     */
    public static String MMKV_INVOICE_1 = "mmkv_invoice_1";
    public static String MMKV_INVOICE_2 = "mmkv_invoice_2";
    public static String MMKV_INVOICE_3 = "mmkv_invoice_3";
    public static String MMKV_INVOICE_4 = "mmkv_invoice_4";
    public static String MMKV_INVOICE_5 = "mmkv_invoice_5";
    public static String MMKV_INVOICE_6 = "mmkv_invoice_6";
    @BindView(R.id.ed_1)
    EditText mEditText1;

    @BindView(R.id.ed_2)
    EditText mEditText2;

    @BindView(R.id.ed_3)
    EditText mEditText3;

    @BindView(R.id.ed_4)
    EditText mEditText4;

    @BindView(R.id.ed_5)
    EditText mEditText5;

    @BindView(R.id.ed_6)
    EditText mEditText6;

    @BindView(R.id.tv_7)
    TextView mTextView7;

    /**
     * Agreement box; submission stays disabled while it is unchecked, whatever the fields contain.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    /**
     * Submit button; only checkBtnEnable changes its enabled state.
     */
    @BindView(R.id.tv_action)
    TextView mActionTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice_commit;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("提交开票信息");
        // The amount comes in as a string under ARG_DATA and is shown after a ¥ sign; the order id
        // is read separately under ARG_ID at submit time.
        mTextView7.setText("¥" + getArguments().getString(AppDefs.ARG_DATA));

        // The watchers are attached before the stored values are restored below, so those setText
        // calls already fire afterTextChanged and the button state matches the restored text
        // without waiting for the first edit.
        mEditText1.addTextChangedListener(this);
        mEditText2.addTextChangedListener(this);
        mEditText3.addTextChangedListener(this);
        mEditText4.addTextChangedListener(this);
        mEditText5.addTextChangedListener(this);
        mEditText6.addTextChangedListener(this);

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBtnEnable();
            }
        });

        // A key never written yields null, which setText shows as an empty field, so a first visit
        // starts blank with the button disabled.
        String mmkv1 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_1);
        String mmkv2 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_2);
        String mmkv3 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_3);
        String mmkv4 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_4);
        String mmkv5 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_5);
        String mmkv6 = MMKV.defaultMMKV().decodeString(MMKV_INVOICE_6);

        mEditText1.setText(mmkv1);
        mEditText2.setText(mmkv2);
        mEditText3.setText(mmkv3);
        mEditText4.setText(mmkv4);
        mEditText5.setText(mmkv5);
        mEditText6.setText(mmkv6);
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // Field contents are sent exactly as typed, with no trimming.
        String order_id = getArguments().getString(AppDefs.ARG_ID);
        String org_name = mEditText1.getText().toString();
        String code = mEditText2.getText().toString();
        String address = mEditText3.getText().toString();
        String mobile = mEditText4.getText().toString();
        String opening_bank = mEditText5.getText().toString();
        String bank_account = mEditText6.getText().toString();

        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap();
        hashMap.put("order_id", order_id);
        hashMap.put("org_name", org_name);
        hashMap.put("code", code);
        hashMap.put("address", address);
        hashMap.put("bank_account", bank_account);
        hashMap.put("mobile", mobile);
        hashMap.put("opening_bank", opening_bank);

        // Everything inside onNext runs only after the server accepts the request.
        addSubscription(Api.toSubscribe(service.putBill(hashMap).map(new Api.HttpResultFunc<Object>()), new ProgressObserver<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("提交成功");
                // InvoiceListFragment listens for this event and reloads its list.
                postEvent(ActionEvent.EVENT_INVOICE_UPDATE);
                UIDevice.showAdaptiveUI(getActivity(), InvoiceResultFragment.class.getName(), null);
                // Values are saved only on success, so a failed submit leaves the previously
                // stored values in place for the next visit.
                MMKV.defaultMMKV().encode(MMKV_INVOICE_1, org_name);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_2, code);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_3, address);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_4, mobile);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_5, opening_bank);
                MMKV.defaultMMKV().encode(MMKV_INVOICE_6, bank_account);
                getActivity().finish();
            }
        })));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after any edit in any of the six fields.
        checkBtnEnable();
    }

    /**
     * Recomputes the submit button's enabled state from the current field text and the checkbox.
     */
    private void checkBtnEnable() {
        String org_name = mEditText1.getText().toString();
        String code = mEditText2.getText().toString();
        String address = mEditText3.getText().toString();
        String mobile = mEditText4.getText().toString();
        String opening_bank = mEditText5.getText().toString();
        String bank_account = mEditText6.getText().toString();

        // TextUtils.isEmpty only checks length, so a field holding just spaces counts as filled;
        // example: five fields filled and the box checked but bank_account empty leaves the button
        // disabled.
        if (!TextUtils.isEmpty(org_name) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(opening_bank)
                && !TextUtils.isEmpty(bank_account) && mCheckBox.isChecked()) {
            mActionTv.setEnabled(true);
        } else {
            mActionTv.setEnabled(false);
        }
    }

    /**
     * Requests the page named invoice_agreement and opens its returned title and content in
     * WebViewFragment.
     */
    @OnClick(R.id.tv_xieyi)
    public void xieyi() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap();
        hashMap.put("name", "invoice_agreement");
        addSubscription(Api.toSubscribe(service.getCommonPage(hashMap).map(new Api.HttpResultFunc<XieyiData>()), new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
            }
        })));
    }
}
