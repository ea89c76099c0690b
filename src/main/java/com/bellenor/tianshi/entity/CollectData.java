/*
 * Wraps one favourited item; its details sit in the nested GoodsData.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//收藏
public class CollectData extends BaseEntity {
    private GoodsData goods;

    public GoodsData getGoods() {
        return goods;
    }
}
