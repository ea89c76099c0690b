// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2:rxpermissions): request(..) emits, when
// subscribed, true at once if all the permissions are granted; otherwise a headless fragment asks
// Android for the missing ones and emits once the user has answered: true if all are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;
    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                FragmentActivity activity = mActivity != null ? mActivity : mFragment.getActivity();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                FragmentManager manager = mActivity != null ? mActivity.getSupportFragmentManager()
                        : mFragment.getChildFragmentManager();
                AskFragment asker = (AskFragment) manager.findFragmentByTag(TAG);
                if (asker == null) {
                    asker = new AskFragment();
                    manager.beginTransaction().add(asker, TAG).commitNow();
                }
                return asker.ask(missing.toArray(new String[0]));
            }
        });
    }

    /** The headless fragment that asks Android and hands on the user's answer. */
    public static class AskFragment extends Fragment {

        /**
         * Each ask replaces this pending answer, so only the latest request waiting here is
         * answered. RxPermissions itself keeps a subject per permission, so requests made together
         * are each answered.
         */
        private AsyncSubject<Boolean> mAnswer;

        Observable<Boolean> ask(String[] permissions) {
            mAnswer = AsyncSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return mAnswer;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mAnswer == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            mAnswer.onNext(granted);
            mAnswer.onComplete();
        }
    }
}
