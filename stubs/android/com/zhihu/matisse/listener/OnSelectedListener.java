// Stand-in for Matisse (com.zhihu.android:matisse): selection listener of Matisse's own picker screen.
// The stand-in picker hands its result back through onActivityResult only, so this is never called.
package com.zhihu.matisse.listener;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
