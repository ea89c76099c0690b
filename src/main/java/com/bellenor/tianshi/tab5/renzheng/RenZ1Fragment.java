/*
 * Collects a company name, a contact name and up to four photos, then submits them in two network
 * stages. Tapping the add cell in the grid asks for camera and storage permission and opens the
 * Matisse picker, limited to the free slots. onActivityResult hands the chosen files to
 * MyAsyncTask, which rotates, compresses and re-saves each one off the main thread before adding
 * the new paths to the adapter. The submit button checks the fields, then uploadFile posts every
 * adapter path as its own upload. Once as many server paths have arrived as there are local files,
 * renzheng sends the form and closes the screen, with mImageUrlList as the state shared between
 * the upload callbacks and that final step.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p/>
 * 企业认证
 */

public class RenZ1Fragment extends BaseFragment implements AddImageAdapter.OnActionListener {

    @BindView(R.id.ed_company)
    EditText mCompanyEd;
    @BindView(R.id.ed_name)
    EditText mNameEd;

    /**
     * Server paths returned by the uploads; cleared at the start of each uploadFile run and filled
     * in the order the responses arrive.
     */
    List<String> mImageUrlList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * One horizontal and one vertical decoration are both added to the grid, so cells get spacing
     * from the divider drawables on each axis.
     */
    DividerItemDecoration dividerItemDecoration1, dividerItemDecoration2;
    AddImageAdapter mAddEvaImageAdapter;
    /**
     * Matched in onActivityResult to pick out the picker's result from any other.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;
    /**
     * Caps the total number of photos and is also passed to MyGridLayoutManager in initViews.
     */
    private static final int MAX_IAMGE_COUNT = 4;
    RxPermissions rxPermissions;

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);

        // RxPermissions is bound to this fragment here, before any add click can reach
        // preSelectPic.
        rxPermissions = new RxPermissions(this);


        dividerItemDecoration1 = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration1.setDrawable(getActivity().getResources()
                .getDrawable(R.drawable.list_divider_w_8));

        dividerItemDecoration2 = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDrawable(getActivity().getResources()
                .getDrawable(R.drawable.list_divider_h_8));

        // The adapter calls back into this fragment through OnActionListener, so taps in the grid
        // drive onAddClick.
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
     * RxPermissions emits a single true only when all three permissions are granted; on false
     * nothing happens, so a user who refuses sees neither a picker nor a message.
     */
    private void preSelectPic() {
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                        .permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            selectPic();
                        }
                    }
                });
    }

    private void selectPic() {
        // Free slots are the limit minus the photos already in the adapter: with 3 held, 4 - 3 = 1
        // more may be picked, and with 4 held the result is 0, so the toast shows and the picker
        // never opens.
        int maximg = MAX_IAMGE_COUNT;
        if (null != mAddEvaImageAdapter && mAddEvaImageAdapter.getData() != null) {
            maximg = MAX_IAMGE_COUNT - mAddEvaImageAdapter.getData().size();
        }
        if (maximg <= 0) {
            showToast("最多上传" + MAX_IAMGE_COUNT + "张图片");
            return;
        }
        // maxSelectable takes the free slot count, so one pick cannot push the adapter past the
        // limit; capture adds a camera option that saves through the given file provider.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.bellenor.tianshi.fileprovider", "test"))
                .maxSelectable(maximg)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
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


        // Cancelled picks and results for other request codes pass through untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
            List<String> imgPathList = Matisse.obtainPathResult(data);
            // Decoding, rotating and compressing full-size photos runs on a background thread so
            // the UI does not stall; the adapter only gains the photos when the task finishes.
            new MyAsyncTask().execute(imgPathList);

        }
    }

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        // 企业名称和企业联系人必填
        String company = mCompanyEd.getText().toString();
        String name = mNameEd.getText().toString();
        List<String> list = mAddEvaImageAdapter.getData();
        // All three are required: both text fields must be non-empty and at least one photo must
        // be in the adapter, or a toast is shown and nothing uploads.
        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(name) || list.isEmpty()) {
            showToast("请完善信息");
            return;
        }

        uploadFile();
    }

    public void uploadFile() {
        // This is the adapter's own list reference, so its size is read again in each upload
        // callback to decide when all uploads are done.
        final List<String> pathList = mAddEvaImageAdapter.getData();
        if (pathList == null || pathList.isEmpty()) {
            return;
        }

        // Clearing first keeps server paths from an earlier submission from counting toward this
        // one.
        mImageUrlList.clear();
        for (int i = 0; i < pathList.size(); i++) {

            String path = pathList.get(i);
            CGHashMap map = new CGHashMap();
            File file = new File(path);
            // A missing file ends the method at that point; uploads already started for earlier
            // files still run.
            if (!file.exists()) {
                return;
            }
            RequestBody requestImgFile = RequestBody.create(MediaType.parse
                    ("image/*"), file);
            // The file name is embedded in the multipart key: for a.jpg the key becomes file";
            // filename="a.jpg, so the part is named file and carries that file name.
            map.add("file\"; filename=\"" + file.getName(), requestImgFile);
            // Each upload also carries a plain-text type part with the value license.
            map.add("type", RequestBody.create(MediaType.parse("text/plain"), "license"));


            // Each file gets its own request and progress observer; onNext receives UploadData
            // after the response passes through HttpResultFunc.
            addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                    .uploadFile(map)
                    .map(new Api.HttpResultFunc()), new ProgressObserver<>(new
                    SubscriberOnNextListener<UploadData>() {
                @Override
                public void onNext(UploadData uploadData) {
                    mImageUrlList.add(uploadData.getPath());

                    // With three photos, the third response brings the list to size 3, and
                    // renzheng receives the three server paths joined with a comma between each.
                    if (mImageUrlList.size() == pathList.size()) {
                        renzheng(StringUtils.join(mImageUrlList, ","));
                    }
                }
            })));
        }
    }

    /**
     * Both fields are read again here rather than reusing the values checked in onActionClick, so
     * text edited during the uploads is what gets sent.
     */
    private void renzheng(String images) {
        String company = mCompanyEd.getText().toString();
        String name = mNameEd.getText().toString();

        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap map = new CGHashMap();
        map.put("company_name", company);
        map.put("realname", name);
        // images is a single comma-joined string of server paths, not a list.
        map.put("images", images);


        addSubscription(Api.toSubscribe(service.companyRenzheng(map)
                        .map(new Api.HttpResultFunc()), new ProgressObserver<>(new
                        SubscriberOnNextListener<Object>() {
                            @Override
                            public void onNext(Object obj) {
                                // On success the user-info update event is posted, the result
                                // screen is shown through UIDevice, and the hosting activity
                                // finishes.
                                showToast("提交成功");
                                postEvent(ActionEvent.EVENT_USER_INFO_UPDATE);
                                UIDevice.showAdaptiveUI(getActivity(), RenzResultFragment.class.getName(), null);
                                getActivity().finish();
                            }
                        }


                )

        )

        );

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_renz1;
    }

    /**
     * Takes one list of original paths and returns a list of newly saved paths in the same order.
     */
    class MyAsyncTask extends AsyncTask<List<String>, Void, List<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up for the whole batch and is dismissed in onPostExecute.
            showProgressDialog();
        }

        @Override
        protected List<String> doInBackground(List<String>... lists) {
            List<String> list = new ArrayList<>();
            // Only the first argument is read, matching the single list passed to execute.
            for (String path : lists[0]) {

                // The rotation angle read for each file is applied when the bitmap is built. The
                // bitmap is then compressed with 600 * 1024 as its size argument and written to a
                // new file whose path replaces the original.
                int angle = BitmapHelper.getBitmapRotateAngle(path);

                String newPath = BitmapHelper.saveImage(BitmapHelper.compressImage
                        (BitmapHelper.createBitmap(path, angle), 600 * 1024));


                list.add(newPath);

            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String> list) {
            dismissProgressDialog();
            if (mAddEvaImageAdapter != null) {
                // addAllData appends, so photos from several picks accumulate, up to the limit
                // enforced in selectPic.
                mAddEvaImageAdapter.addAllData(list);
            }


        }
    }
}
