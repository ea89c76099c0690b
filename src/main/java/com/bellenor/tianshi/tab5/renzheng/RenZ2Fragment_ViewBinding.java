/*
 * Binds the name field and the front and back image views from the layout into RenZ2Fragment. It
 * also connects three views to its methods: the two camera icons to camera1 and camera2, and the
 * action view to onActionClick. Each click goes through a DebouncingOnClickListener, so rapid
 * repeated taps do not fire twice. unbind nulls every bound field, removes the three listeners and
 * drops the view references, then clears target, so a second call throws IllegalStateException.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

public class RenZ2Fragment_ViewBinding<T extends RenZ2Fragment> implements Unbinder {
    protected T target;

    private View cameraView1;
    private View cameraView2;
    private View actionView;


    public RenZ2Fragment_ViewBinding(final T target, View source) {
        this.target = target;


        target.mNameEd = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mNameEd'", EditText.class);

        target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mImageView1'", RatioImageView.class);

        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mImageView2'", RatioImageView.class);

        // Both camera views must be in the layout; findRequiredView throws an error naming the
        // method if one is missing.
        cameraView1 = Utils.findRequiredView(source, R.id.iv_camera_1, "method 'camera1'");

        cameraView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera1();
            }
        });


        cameraView2 = Utils.findRequiredView(source, R.id.iv_camera_2, "method 'camera2'");


        cameraView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera2();
            }
        });


        // The action view gets the same debounced listener, so a quick double tap cannot start the
        // uploads twice.
        actionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");

        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameEd = null;
        target.mImageView1 = null;
        target.mImageView2 = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the fragment.
        cameraView1.setOnClickListener(null);
        cameraView1 = null;
        cameraView2.setOnClickListener(null);
        cameraView2 = null;
        actionView.setOnClickListener(null);
        actionView = null;

        // Clearing target last is what makes a repeated unbind fail the check at its start.
        this.target = null;
    }
}
