/*
 * Collects a real name plus two ID photos, front and back, and submits them. Each camera icon
 * records in mSelectView which image view it fills, requests permissions and opens the picker for
 * one image. onActivityResult then runs a two-step chain: it first starts a crop into the cache
 * directory, then rotates and saves the cropped file, shows it and stores its path in the view's
 * tag. Submitting reads both tags and uploads each file under its own key. Once both server paths
 * are in mImageUrlMap, renzheng sends the form and closes the screen.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.ImageUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.soundcloud.android.crop.Crop;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p/>
 * 个人认证
 */

public class RenZ2Fragment extends BaseFragment {

    @BindView(R.id.ed_name)
    EditText mNameEd;

    @BindView(R.id.iv_1)
    RatioImageView mImageView1;

    @BindView(R.id.iv_2)
    RatioImageView mImageView2;

    /**
     * The image view the current pick-and-crop run will fill; camera1 or camera2 sets it before
     * the picker opens, and it is read when the crop result arrives.
     */
    private RatioImageView mSelectView;


    private static final int REQUEST_CODE_CHOOSE = 400;
    /**
     * Differs from REQUEST_CODE_CHOOSE so onActivityResult can tell the picker's result from the
     * cropper's.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 402;

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        rxPermissions = new RxPermissions(this);

        // 1.58 matches the 158:100 crop aspect used in onActivityResult, so cropped images fit the
        // view's shape.
        mImageView1.setRatio(1.58f);
        mImageView2.setRatio(1.58f);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Local path of the crop output: set when the crop starts, then replaced by the rotated, saved
     * copy when it returns; shared between the two result branches.
     */
    private String mCropPath = null;

    RxPermissions rxPermissions;

    @OnClick(R.id.iv_camera_1)
    public void camera1() {
        mSelectView = mImageView1;
        preSelectPic();
    }

    @OnClick(R.id.iv_camera_2)
    public void camera2() {
        mSelectView = mImageView2;
        preSelectPic();
    }

    /**
     * RxPermissions emits true only when camera and both storage permissions are all granted;
     * otherwise no picker opens and no message is shown.
     */
    private void preSelectPic() {
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest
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

        // Only one image may be selected, since each pick fills a single side of the ID.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.bellenor.tianshi.fileprovider", "test"))
                .maxSelectable(1)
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
        // A cancelled picker or cropper leaves the views and tags unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
            List<String> imgPathList = Matisse.obtainPathResult(data);
            if (imgPathList != null && !imgPathList.isEmpty()) {
                // Only the first path is used. The crop target takes that file's extension inside
                // the cache directory, so a pick ending in IMG_1.jpg crops to cropped.jpg there,
                // and both sides reuse that name.
                String strUri = imgPathList.get(0);
                Uri uri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped" + strUri.substring(strUri
                        .lastIndexOf('.'))));
                // 158:100 gives the same 1.58 ratio as the image views.
                Crop.of(Uri.fromFile(new File(strUri)), uri).withAspect(158, 100).start(getActivity(), this,
                        REQUEST_CODE_CROP_IMAGE);
                // The absolute path is resolved now because the crop result branch reads
                // mCropPath, not the returned intent.
                mCropPath = ImageUtil.getAbsoluteImagePath(getActivity(), uri);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // The angle read for the cropped file is applied when the bitmap is built, and the
            // result is saved as a new file whose path replaces mCropPath.
            int angle = BitmapHelper.getBitmapRotateAngle(mCropPath);
            mCropPath = BitmapHelper.saveImage(BitmapHelper.createBitmap(mCropPath, angle));
            // Shows the saved image with a corner value of 4 and keeps its path in tag_key_1,
            // which onActionClick reads to decide whether this side is filled.
            GlideUtil.loadWithCorners(getActivity(), mCropPath, mSelectView, 4);
            mSelectView.setTag(R.id.tag_key_1, mCropPath);
        }
    }

    /**
     * Server paths keyed by id_positive and id_back; cleared on each submit, so both uploads must
     * finish again before renzheng runs.
     */
    HashMap<String, String> mImageUrlMap = new HashMap<>();

    @OnClick(R.id.tv_action)
    public void onActionClick() {
        mImageUrlMap.clear();
        // 姓名和身份证正反面照片必填
        String name = mNameEd.getText().toString();
        String path1 = (String) mImageView1.getTag(R.id.tag_key_1);
        String path2 = (String) mImageView2.getTag(R.id.tag_key_1);

        // The name and both image tags are required; an image view never filled has no tag, so
        // TextUtils.isEmpty sees null and the toast is shown.
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(path1)
                || TextUtils.isEmpty(path2)) {

            showToast("请完善信息");
            return;
        }


        // Both uploads are started one after the other without waiting, so either response may
        // arrive first; keying by side keeps the front and back paths apart.
        uploadFile("id_positive", path1);
        uploadFile("id_back", path2);
    }

    public void uploadFile(final String key, String path) {
        CGHashMap map = new CGHashMap();
        File file = new File(path);
        // A missing file returns without uploading, so the map never reaches two entries and
        // renzheng is not called.
        if (!file.exists()) {
            return;
        }
        RequestBody requestImgFile = RequestBody.create(MediaType.parse
                ("image/*"), file);
        // The file name is embedded in the multipart key, giving a part named file with the
        // photo's file name, sent alongside a plain-text type part with the value license.
        map.add("file\"; filename=\"" + file.getName(), requestImgFile);
        map.add("type", RequestBody.create(MediaType.parse("text/plain"), "license"));

        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .uploadFile(map)
                .map(new Api.HttpResultFunc()), new ProgressObserver<>(new
                SubscriberOnNextListener<UploadData>() {
            @Override
            public void onNext(UploadData uploadData) {
                mImageUrlMap.put(key, uploadData.getPath());

                // Two distinct keys are needed: once both the front and back responses have
                // arrived, the size is 2 and the form is sent.
                if (mImageUrlMap.size() == 2) {
                    renzheng();
                }
            }
        })));
    }

    private void renzheng() {
        String name = mNameEd.getText().toString();

        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap map = new CGHashMap();
        // Sends the name read at submit time together with the two server paths, under the same
        // keys the uploads used.
        map.put("realname", name);
        map.put("id_positive", mImageUrlMap.get("id_positive"));
        map.put("id_back", mImageUrlMap.get("id_back"));

        addSubscription(Api.toSubscribe(service.personalRenzheng(map)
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
        return R.layout.fragment_renz2;
    }

}
