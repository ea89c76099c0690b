/*
 * Collects a company name, a person's name and up to four images, then submits them as one
 * verification request. Picking goes through RxPermissions and the Matisse picker. Picked files
 * are rotated and compressed on a background AsyncTask, and the saved copies go into
 * AddImageAdapter, which is the single image list later read for validation and upload. On submit,
 * each image is uploaded in its own request and the returned paths collect in mImageUrlList. Only
 * when that list reaches the image count is the verification call sent; success opens
 * RenzResultFragment and finishes the host activity.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.BitmapHelper;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GifSizeFilter;
import com.fennovo.baselibrary.util.Glide4Engine;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.UploadData;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RenZ3Fragment extends BaseFragment implements AddImageAdapter.OnActionListener {

    /**
     * Created in initViews with this fragment, so preSelectPic works only after initViews has run.
     */
    RxPermissions rxPermissions;

    EditText mCompanyEd;
    EditText mNameEd;
    RecyclerView mRecyclerView;

    AddImageAdapter mAddEvaImageAdapter ;
    /**
     * Ties the picker launched in selectPic to the result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;

    DividerItemDecoration dividerItemDecoration1;
    DividerItemDecoration dividerItemDecoration2;

    /**
     * Upper bound on images in the adapter, shared by the picker limit in selectPic and the grid
     * layout built in initViews.
     */
    private static final int MAX_IAMGE_COUNT = 4;

    /**
     * Server paths from finished uploads of the current submission; its size reaching the local
     * image count is what triggers the verification request.
     */
    List<String> mImageUrlList = new ArrayList<>();

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        rxPermissions = new RxPermissions(this);

        // Horizontal and vertical dividers are both added so spacing is drawn between columns and
        // between rows of the image grid.
        dividerItemDecoration1 = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration1.setDrawable(
                getActivity().getResources().getDrawable(R.drawable.list_divider_w_8));
        dividerItemDecoration2 = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDrawable(
                getActivity().getResources().getDrawable(R.drawable.list_divider_h_8));

        // This fragment is passed as the OnActionListener so add taps from the grid come back to
        // onAddClick.
        mAddEvaImageAdapter = new AddImageAdapter(getActivity(), this);
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(getActivity(), MAX_IAMGE_COUNT));
        mRecyclerView.setAdapter(mAddEvaImageAdapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration1);
        mRecyclerView.addItemDecoration(dividerItemDecoration2);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onAddClick() {
        preSelectPic();
    }

    @Override
    public void onRemoveClick(String path) {

    }

    /**
     * Asks for camera and both storage permissions together; the picker opens only when all are
     * granted, and a refusal ends without any message.
     */
    private void preSelectPic(){
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            selectPic();
                        }

                    }
                });
    }

    /**
     * The picker limit is the space left: with one image already in the adapter, 4 - 1 = 3 can be
     * picked; with four, the result is 0 and only the toast is shown.
     */
    private void selectPic(){
        int maxSelectable = MAX_IAMGE_COUNT;
        if (mAddEvaImageAdapter != null && mAddEvaImageAdapter.getData() != null){
            maxSelectable = MAX_IAMGE_COUNT - mAddEvaImageAdapter.getData().size();
        }
        if (maxSelectable <= 0){
            showToast("最多上传"+MAX_IAMGE_COUNT+"张图片");
            return;
        }
        // Opens the picker for images only, with camera capture enabled; the result comes back
        // through onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,"com.bellenor.tianshi.fileprovider", "test"))
                .maxSelectable(maxSelectable)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; chosen file paths are handed to
        // MyAsyncTask so decoding and compression stay off the main thread.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK){

            Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
            List<String> stringList = Matisse.obtainPathResult(data);
            new MyAsyncTask().execute(stringList);

        }
    }


    /**
     * Bound to the tv_action click; blocks submission with a toast unless both text fields are
     * filled and at least one image was added.
     */
    public void onActionClick(){
        String companyName = mCompanyEd.getText().toString();
        String realName = mNameEd.getText().toString();

        List<String> list = mAddEvaImageAdapter.getData();

        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(realName) || list.isEmpty()){
            showToast("请完善信息");
            return;
        }

        uploadFile();
    }

    /**
     * Starts one upload request per adapter path, each tagged with type license; mImageUrlList
     * grows in the order responses arrive, not in adapter order.
     */
    public void uploadFile(){

        final List<String> pathList = mAddEvaImageAdapter.getData();

        if (pathList == null || pathList.isEmpty()){
            return;
        }

        // drop URLs left over from an earlier submission
        mImageUrlList.clear();

        for (int i = 0; i < pathList.size(); i++) {

            String pathUrl = pathList.get(i);

            CGHashMap<String, RequestBody> requestBodyParams = new CGHashMap<>();

            File file = new File(pathUrl);
            if (!file.exists()){
                return;
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

            // The key embeds a quoted filename after the field name, so a part header built from
            // it also names the file.
            requestBodyParams.add("file\"; filename=\"" + file.getName(),fileBody);
            requestBodyParams.add("type",RequestBody.create(MediaType.parse("text/plain"), "license"));

            Observable<UploadData> observable = ((ApiService)Api.getInstance().getApiService())
                    .uploadFile(requestBodyParams)
                    .map(new Api.HttpResultFunc<UploadData>());

            ProgressObserver<UploadData> progressObserver = new ProgressObserver(new SubscriberOnNextListener<UploadData>() {
                @Override
                public void onNext(UploadData upLoadData) {

                    // Worked case: with three images, the first two responses only append; the
                    // third brings the size to 3, equal to pathList.size(), and the joined list
                    // such as a,b,c is sent.
                    mImageUrlList.add(upLoadData.getPath());
                    if (mImageUrlList.size() == pathList.size()){
                        renzheng(StringUtils.join(mImageUrlList, ","));
                    }
                }
            });
            Disposable disposable = Api.toSubscribe(observable, progressObserver);
            addSubscription(disposable);
        }
    }

    /**
     * Reads both text fields again when the last upload finishes, so the values sent are those
     * present at that moment, not at the tap; url is the comma-joined server paths.
     */
    private void renzheng(String  url){
        String companyName = mCompanyEd.getText().toString();
        String realName = mNameEd.getText().toString();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("company_name",companyName);
        params.put("realname",realName);
        params.put("images",url);
        Observable<Object> observable = ((ApiService) Api.getInstance().getApiService())
                .selfEmployedRenzheng(params)
                .map(new Api.HttpResultFunc<Object>());

        ProgressObserver<Object> progressObserver = new ProgressObserver<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object resp) {
                // On success, listeners of the user info update event are notified, the result
                // screen is shown and the host activity is finished, in that order.
                showToast("提交成功");

                postEvent(ActionEvent.EVENT_USER_INFO_UPDATE);

                UIDevice.showAdaptiveUI(getActivity(),RenzResultFragment.class.getName(), null);
                getActivity().finish();
            }


        });
        Disposable disposable = Api.toSubscribe(observable, progressObserver);
        addSubscription(disposable);
    }


    @Override
    protected int getLayoutResId() {
        // The layout must contain ed_company, ed_name, recyclerView and tv_action, which
        // RenZ3Fragment_ViewBinding looks up as required views.
        return R.layout.fragment_renz1;
    }

    /**
     * Shows a progress dialog around off-thread image processing; onPostExecute adds the results
     * to the adapter only if the adapter still exists.
     */
    class MyAsyncTask extends AsyncTask<List<String>, Void, List<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected List<String> doInBackground(List<String>... lists) {
            List<String> stringList = new ArrayList<>();
            // Each picked file is decoded with its rotation angle applied, compressed with the
            // 1024 * 600 limit passed to BitmapHelper, and saved again; the saved copy's path, not
            // the original, is what the adapter and uploads use.
            for (String m : lists[0]) {
                int angle = BitmapHelper.getBitmapRotateAngle(m);
                Bitmap bitmap = BitmapHelper.createBitmap(m, angle);
                Bitmap imgData = BitmapHelper.compressImage(bitmap, 1024 * 600);

                m = BitmapHelper.saveImage(imgData);

                stringList.add(m);
            }
            return stringList;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            dismissProgressDialog();
            if(mAddEvaImageAdapter != null){
                mAddEvaImageAdapter.addAllData(list);
            }
        }
    }
}
