/*
 * Measures files on disk and writes text to a file. The size totals add one figure per path and
 * skip paths that do not exist. isFilesSizeLarger compares an int total against the threshold,
 * while getFileSizes turns a long total into a KB or MB label.
 */
package com.fennovo.baselibrary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class MXFileUtil {

    /**
     * 2.0 * 1024 * 1024 is 2,097,152 bytes; the field is public and not final, so callers can
     * change it.
     */
    public static int THESHOLD_LARGE_FILE = (int)(2.0 * 1024 * 1024);


    /**
     * 判断文件总大小是否超过文件的阈值
     */
    public static boolean isFilesSizeLarger(List<String> filePaths) {
        int fileSize = 0;
        for (String filePath : filePaths) {
            fileSize += getFileSize(filePath);
        }
        if (fileSize > THESHOLD_LARGE_FILE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件大小，文件不存在时返回 0
     */
    public static int getFileSize(String filePath) {
        File file = new File(filePath);
        // 判断文件是否存在
        if (!file.exists()) {
            return 0;
        }
        FileInputStream fis = null;
        int size = 0;
        try {
            fis = new FileInputStream(file);
            // The size comes from available() on a freshly opened stream; if opening the stream or
            // available() throws, size stays 0.
            size = fis.available();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    private static DecimalFormat mDecimalFormat;
    public static String getFileSizes(List<String> filePaths) {
        // A null list gives an empty string, while an empty list gives "0KB".
        if (null == filePaths) {
            return "";
        }
        long fileSize = 0;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // 判断文件是否存在
            if (file.exists()) {
                fileSize += file.length();
            }
        }
        // Integer division truncates: 512,000 bytes gives 500 and "500KB"; 1,572,864 bytes gives
        // 1536, so it is shown as 1,572,864 / 1,048,576 = "1.5MB".
        if (fileSize / 1024 < 1024) {
            return fileSize / 1024 + "KB";
        } else {
            // The format is created on first use and then shared by later calls.
            if (null == mDecimalFormat) {
                mDecimalFormat = new DecimalFormat("0.0");
            }
            return mDecimalFormat.format(fileSize / (1024f * 1024)) + "MB";
        }
    }

    /**
     * @return whether the content was written; false when the file can't be opened or written
     */
    public static boolean writeContentToFile(String filePath, String content) {
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            // getBytes() uses the platform default charset; the stream is closed even if write()
            // throws.
            fos.write(content.getBytes());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
