// Stand-in for Matisse (com.zhihu.android:matisse): "original image" check listener of Matisse's own
// picker screen. The stand-in picker has no such check box, so this is never called.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
