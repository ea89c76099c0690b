/*
 * Shows the company's receiving account for a bank transfer, lets the user pick or shoot one proof
 * photo, uploads it and then submits an offline payment for the order. initData loads the account
 * name, number and bank into three text views, and each copy button puts one of them on the
 * clipboard. onUploadClick asks for permissions before opening the Matisse picker, and
 * onActivityResult keeps the chosen path in mImagePath and previews it. onActionClick needs that
 * path: it uploads the file, and only the server path returned by the upload is passed to pay. pay
 * posts the order with type 3 and, on success, broadcasts EVENT_PAY_OFFLINE and closes the
 * activity.
 */
package com.bellenor.tianshi.tab4;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GifSizeFilter;
import com.fennovo.baselibrary.util.Glide4Engine;
import com.fennovo.baselibrary.util.GlideUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.PayAccountData;
import com.bellenor.tianshi.entity.PayData;
import com.bellenor.tianshi.entity.UploadData;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zzhoujay.richtext.RichText;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class OfflinePayFragment extends BaseFragment {


    /**
     * Links forResult in selectPic to the check in onActivityResult, so both places must use this
     * same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;
    /**
     * Created in initViews; preSelectPic uses it, so it must be set before any upload click
     * arrives.
     */
    private RxPermissions rxPermissions;

    /**
     * These views are assigned by OfflinePayFragment_ViewBinding from the layout and set back to
     * null by its unbind.
     */
    TextView mNameTv;

    TextView mAccountTv;

    TextView mBankTv;

    TextView mInfoTv;

    ImageView mUploadIv;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_offline_pay;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);

        setToolbarTitleText("线下支付");

        rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance

        // The notice is HTML so that the font tags render the key rules in red and the br tags
        // break lines; RichText parses it and writes the result into mInfoTv.
        RichText.from("1. <font color='#E83125'>转账金额与订单总金额务必保持一致</font>，不得多转，不得少转，否则影响财务审核进度；<br> " +
                "2. <font color='#E83125'>请您务必使用我们提供的账号进行转账</font>，否则造成的资损由您自行承担，平台不负任何责任；<br> " +
                "3. 公司收款账户到账后，待财务审核后，订单即支付成功；<br>" +
                "4. 请确保照片的内容完整并清晰可见。")
                .into(mInfoTv);

    }

    @Override
    protected void initData() {
        super.initData();

        // The account details are fetched as soon as data is initialised, so the copy buttons have
        // text to copy.
        getAccountData();
    }

    private void getAccountData() {
        // The account request sends an empty parameter map.
        CGHashMap<String, Object> params = new CGHashMap();

        // HttpResultFunc unwraps the response into PayAccountData, and ProgressObserver passes it
        // to onNext, which fills the three text views the copy buttons read from.
        addSubscription(Api.toSubscribe(
                ((ApiService) Api.getInstance().getApiService())
                        .getPayAccountData(params)
                        .map(new Api.HttpResultFunc<PayAccountData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<PayAccountData>() {
                    @Override
                    public void onNext(PayAccountData data) {
                        mNameTv.setText(data.getName());
                        mAccountTv.setText(data.getAccount());
                        mBankTv.setText(data.getOpening_bank());
                    }
                })));
    }




    /**
     * The clicked view's id picks the source: tv_copy_1 copies the name, tv_copy_2 the account and
     * tv_copy_3 the bank. The toast is shown before the text reaches the clipboard.
     */
    public void copy(View view) {
        String s = "";

        if (view.getId() == R.id.tv_copy_1) {
            s = mNameTv.getText().toString();
        } else if (view.getId() == R.id.tv_copy_2) {
            s = mAccountTv.getText().toString();
        } else if (view.getId() == R.id.tv_copy_3) {
            s = mBankTv.getText().toString();
        }

        showToast("复制成功");
        AndroidUtil.copy(getActivity(), s);
    }



    /**
     * Reads the order id from the fragment arguments. PayFragment opens this screen with its own
     * arguments, so both screens use the same id.
     */
    private String getOrderId() {
        Bundle args = getArguments();
        return args.getString(AppDefs.ARG_ID);
    }

    public void onUploadClick() {

        preSelectPic();
    }

    /**
     * All three permissions are requested together. RxPermissions emits a single boolean that is
     * true only when every one is granted, and the picker opens only in that case; a denial does
     * nothing further.
     */
    private void preSelectPic() {

        rxPermissions
                .request(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            selectPic();
                        }
                    }
                });
    }

    /**
     * Configures the picker for images only, with at most one selectable, camera capture saved
     * through the app's FileProvider authority, large GIFs filtered out and portrait orientation
     * only. The two listeners only log. The result comes back to onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.bellenor.tianshi.fileprovider", "test"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(8)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * Local path of the chosen picture. It is null until a picture is picked, and onActionClick
     * does nothing while it is empty.
     */
    private String mImagePath = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this picker is handled; a cancelled pick leaves any
        // earlier choice in place.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));

            List<String> mSelected = Matisse.obtainPathResult(data);

            // Only the first path is kept, which matches the picker's limit of one. The mUploadIv
            // check skips the preview when a result arrives after the views were unbound.
            if (mUploadIv != null && mSelected != null && !mSelected.isEmpty()) {
                mImagePath = mSelected.get(0);
                GlideUtil.load(getActivity(), mImagePath, mUploadIv);
            }
        }
    }


    /**
     * Works in two steps: upload the proof image, then submit the payment with the path the server
     * returns. With no image chosen, the click does nothing.
     */
    public void onActionClick() {
        if (!TextUtils.isEmpty(mImagePath)) {
            CGHashMap<String, Object> params = new CGHashMap();
            File file = new File(mImagePath);

            // A chosen path whose file no longer exists ends the click silently, without an
            // upload.
            if (!file.exists()) return;

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

            // the part name carries the file name into the multipart header
            params.add("file\"; filename=\"" + file.getName(), requestBody);
            // A second multipart field, "type" set to "pay", is sent alongside the file.
            params.add("type", RequestBody.create(MediaType.parse("text/plain"), "pay"));


            // On success, the server's path from UploadData goes to pay; the local file path is
            // never sent with the order.
            addSubscription(Api.toSubscribe(
                    ((ApiService) Api.getInstance().getApiService())
                            .uploadFile(params)
                            .map(new Api.HttpResultFunc<UploadData>()),
                    new BaseObserver<>(new SubscriberOnNextListener<UploadData>() {
                        @Override
                        public void onNext(UploadData data) {
                            pay(data.getPath());
                        }
                    })));
        }

    }

    /**
     * Submits the order as offline payment (type 3), with the uploaded image path as proof.
     */
    private void pay(String path) {

        ApiService apiService = (ApiService)Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap();

        params.put("id", getOrderId());
        params.put("type", 3);
        params.put("image", path);


        addSubscription(Api.toSubscribe(
                apiService.getPayData(params)
                        .map(new Api.HttpResultFunc<PayData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<PayData>() {
                    @Override
                    public void onNext(PayData data) {
                        showToast("提交成功");

                        onPaySuccess();
                    }
                })));
    }

    /**
     * PayFragment listens for EVENT_PAY_OFFLINE and finishes its own activity, so posting it
     * before finishing this one closes both screens.
     */
    private void onPaySuccess() {
        postEvent(ActionEvent.EVENT_PAY_OFFLINE);

        getActivity().finish();
    }
}
