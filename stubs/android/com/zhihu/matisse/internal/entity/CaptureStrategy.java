// Stand-in for Matisse (com.zhihu.android:matisse): where a camera capture would be stored. The stand-in
// picker (the system's image pick) keeps it only as given.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
