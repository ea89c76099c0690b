/*
 * Shows and edits the user's profile. Name and phone are filled whenever UserInfoManager delivers
 * user data. Tapping the avatar asks for camera and storage permissions, opens a Matisse picker
 * and then a crop, and shows the rotated, saved result. mAvatarPath carries the chosen image
 * between these steps and into onSave, which uploads any new avatar first and then posts the name
 * with the uploaded path. On success it broadcasts a user info update event and closes the
 * activity.
 */
package com.bellenor.tianshi.tab5.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.BitmapHelper;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GifSizeFilter;
import com.fennovo.baselibrary.util.Glide4Engine;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.ImageUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.UploadData;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends BaseFragment implements OnApiResultListener<UserInfoData> {


    EditText mNameTv;
    TextView mPhoneTv;
    ImageView mAvatarIv;

    private UserInfoData mUserInfo;
    /**
     * Stays null until an image is picked. It then holds the crop output and later the saved
     * rotated copy, and it is reset to null when a crop is cancelled.
     */
    private String mAvatarPath = null;
    private RxPermissions rxPermissions;


    /**
     * These request codes let onActivityResult tell the picker's result apart from the crop's.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;

    private static final int REQUEST_CODE_CROP_IMAGE = 402;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        rxPermissions = new RxPermissions(this);
        setToolbarTitleText("基本资料");
    }

    @Override
    protected void initData() {
        super.initData();
        // This is paired with the unsubscribe in onDestroyView, so onNext stops being called once
        // the view is gone.
        UserInfoManager.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onNext(UserInfoData userInfo) {
        this.mUserInfo = userInfo;
        mNameTv.setText(mUserInfo.getName());
        mPhoneTv.setText(mUserInfo.getMobile());
        GlideUtil.loadAvatar(getActivity(),mUserInfo.getAvatar(), mAvatarIv);
    }

    public void onAvatarClick(){
        preSelectPic();
    }

    /**
     * 选择图片之前先检查权限
     */
    private void preSelectPic() {
        // RxPermissions emits a single true only when all three permissions are granted. On any
        // denial nothing happens and no picker opens.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted){
                            selectPic();
                        }
                    }
                });
    }

    private void selectPic() {
        // Opens the picker for one image, with camera capture stored through the app's file
        // provider. The pick comes back in onActivityResult under REQUEST_CODE_CHOOSE. The
        // selection and check listeners only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,"com.bellenor.tianshi.fileprovider","test"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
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
        // A cancelled pick is ignored, and mAvatarPath keeps its previous value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));
                List<String> pathList = Matisse.obtainPathResult(data);
                // Stops if the view is already gone or nothing was picked.
                if ( mAvatarIv == null || pathList == null || pathList.isEmpty() ){
                    return;
                }
                mAvatarPath = pathList.get(0);
                // cropImage gets this fragment and the crop request code, and the URI it returns
                // is turned into a path. mAvatarPath then names the crop output rather than the
                // picked file, and the crop branch below reads from it.
                Uri tempIconUri = ImageUtil.cropImage(getActivity(), this, mAvatarPath, REQUEST_CODE_CROP_IMAGE);
                mAvatarPath = ImageUtil.getAbsoluteImagePath(getActivity(), tempIconUri);
            }
            else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
                // Reads the rotation angle of the cropped file, rebuilds the bitmap with that
                // angle and saves it. mAvatarPath then points at the saved copy, which is what
                // onSave uploads.
                int bitmapRotateAngle = BitmapHelper.getBitmapRotateAngle(mAvatarPath);
                mAvatarPath = BitmapHelper.saveImage(BitmapHelper.createBitmap(mAvatarPath, bitmapRotateAngle));
                GlideUtil.loadAvatar(getActivity(), mAvatarPath, mAvatarIv);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // The crop was cancelled, so the file it was to write does not exist.
            mAvatarPath = null;
        }
    }


    /**
     * With an avatar path, the file is uploaded first, and save runs only from the upload's onNext
     * with the server's path. Without one, save runs at once with an empty path.
     */
    public void onSave() {
        if (!TextUtils.isEmpty(mAvatarPath)) {
            CGHashMap<String, Object> params = new CGHashMap<>();
            File outerFile = new File(mAvatarPath);
            // If the file is missing the method returns here, so neither the avatar nor the name
            // is sent.
            if (!outerFile.exists()) {
                return;
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), outerFile);
            params.add("file\"; filename=\"" + outerFile.getName(), fileBody);
            params.add("type", RequestBody.create(MediaType.parse("text/plain"), "avatars"));
            ApiService apiService = (ApiService) Api.getInstance().getApiService();
            addSubscription(Api.toSubscribe(apiService.uploadFile(params).map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<UploadData>() {
                @Override
                public void onNext(UploadData data) {
                   save(data.getPath());
                }
            })));
        } else {
           save("");
        }
    }

    private void save(String avatarPath){
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        // A null or empty path means no avatar key is sent, only the name.
        if (avatarPath != null && !avatarPath.isEmpty()){
            params.put("avatar", avatarPath);
        }
        params.put("name", mNameTv.getText().toString());
        addSubscription(Api.toSubscribe(apiService.postUserProfile(params).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object object) {
                showToast("保存成功");
                //发送更新
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_USER_INFO_UPDATE));
                getActivity().finish();
            }
        })));
    }
}
