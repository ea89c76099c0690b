package com.fennovo.baselibrary.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Image crop and Uri-to-path helpers.
 */
public class ImageUtil {

    /**
     * Starts a square crop of the image at path; the result comes back to the fragment's
     * onActivityResult with requestCode. Returns the Uri of the file the crop writes to (in the
     * cache directory).
     */
    public static Uri cropImage(Activity activity, Fragment fragment, String path, int requestCode) {
        // Keeps the source's extension from the last '.', so "/a/b.png" gives ".png". A path with
        // no dot gets ".jpg".
        String suffix = path.lastIndexOf('.') >= 0 ? path.substring(path.lastIndexOf('.')) : ".jpg";
        // The file name is fixed, so each crop overwrites the previous result.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped" + suffix));
        Crop.of(Uri.fromFile(new File(path)), destination).asSquare().start(activity, fragment, requestCode);
        return destination;
    }

    /**
     * File path of a file:// Uri, or of a content:// Uri through the media store; null when it
     * cannot be found.
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is read as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the media store's DATA column is requested.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex gives -1 when the provider lacks the column; the path then
                    // stays null.
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
                // Closed whenever the query returned a cursor, including when it has no rows.
                cursor.close();
            }
        }
        // Null for any other scheme (http, for example) and when the query finds nothing.
        return path;
    }
}
