/*
 * Bundles the home page payload: banners, top-level categories and a feed of recent purchases,
 * each Forges entry giving a nickname, a name and an avatar.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

import java.util.List;

//首页数据
public class HomeData extends BaseEntity {
    private List<Banner> banners;
    private List<CategoryData> categories;
    //最近购买动态
    private List<Forges> forges;

    public List<Banner> getBanners() {
        return banners;
    }

    public List<CategoryData> getCategories() {
        return categories;
    }

    public List<Forges> getForges() {
        return forges;
    }

    /**
     * One feed entry; display-only, with no id to link it to an order or product.
     */
    public static class Forges extends BaseEntity {
        private String nickname;
        private String name;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
