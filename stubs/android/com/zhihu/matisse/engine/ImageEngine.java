// Stand-in for Matisse (com.zhihu.android:matisse): the image loading engine handed to imageEngine(..).
// The stand-in picker (the system's image pick) draws no thumbnails, so no method is required.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
