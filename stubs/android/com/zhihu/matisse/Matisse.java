// Stand-in for Matisse (com.zhihu.android:matisse): instead of Matisse's own gallery screen, the pick
// is the system's image pick (ACTION_GET_CONTENT, image/*), started for a result from the fragment;
// what it returns is cut to the last pick's maxSelectable.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Extra a returned intent may carry with the picked files' paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** The cap of the last pick started (maxSelectable, 1 unless set). */
    static int sMaxSelectable = 1;

    private final Fragment mFragment;

    private Matisse(Fragment fragment) {
        mFragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // mediaTypeExclusive is ignored here; Matisse uses it to keep images and videos from being
        // picked together.
        return new SelectionCreator(mFragment, mimeTypes);
    }

    /** The picked content: the intent's data Uri and any clip items, at most the cap. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return capped(uris);
    }

    /**
     * The picked files' paths: the string list extra when the result carries one, otherwise the
     * paths of the file:// Uris among the results; at most the cap.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> extra = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (extra != null) {
            return capped(extra);
        }
        for (Uri uri : obtainResult(data)) {
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }

    private static <T> List<T> capped(List<T> list) {
        return list.size() > sMaxSelectable ? new ArrayList<>(list.subList(0, sMaxSelectable)) : list;
    }
}
