/*
 * Returns the server path of a file once it is uploaded.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//上传文件结果
public class UploadData extends BaseEntity {
    //文件地址
    private String path;

    public String getPath() {
        return path;
    }
}
