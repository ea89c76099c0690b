package com.bellenor.tianshi.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Description：Json数据解析 工具类
 */
public class GetJsonDataUtil {

    /**
     * 读取assets中文件的内容
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // readLine drops the line breaks, so lines are joined with no separator; this is fine
            // for JSON.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset gives whatever was read so far, possibly an empty
            // string, and never an exception. The reader is closed either way.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
