package com.fennovo.baselibrary.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide 4: plain, avatar (circle) and rounded-corner loads. Radii are in dp.
 */
public class GlideUtil {

    /**
     * Uses Glide's default options, so nothing is shown while loading or on failure.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same resource is shown while loading and again when the load fails.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    /**
     * Tied to the fragment's lifecycle, so the request stops with the fragment.
     */
    public static void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    /**
     * Circle crop: the image is cut to its largest centred circle, so the corners are lost.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * Center-cropped with all four corners rounded by radius dp.
     */
    public static void loadWithCorners(Context context, String url, ImageView imageView, int radius) {
        // Transforms run in order. Center-cropping first means the rounding lands on the edges of
        // the cropped image. The radius is converted from dp to px here.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(),
                        new RoundedCorners(AndroidUtil.dip2px(context, radius))))
                .into(imageView);
    }

    /**
     * Per-corner form: the image is rounded by radius dp when any corner flag is set (all four
     * corners then), otherwise only center-cropped.
     */
    public static void loadWithCorners(Context context, String url, ImageView imageView, int radius,
                                       boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        if (topLeft || topRight || bottomLeft || bottomRight) {
            loadWithCorners(context, url, imageView, radius);
        } else {
            // With no flag set the radius is not used.
            Glide.with(context).load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);
        }
    }
}
