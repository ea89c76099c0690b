package com.fennovo.baselibrary.base.mvp;

/**
 * 基础解析类
 */

public interface BaseModel {
}
