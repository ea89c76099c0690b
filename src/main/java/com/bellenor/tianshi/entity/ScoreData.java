/*
 * One line of the points history: a description, the score change as a string and the time it was
 * recorded.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//积分明细
public class ScoreData extends BaseEntity {
    private String info;
    private String score;
    private String created_at;

    public String getInfo() {
        return info;
    }

    public String getScore() {
        return score;
    }

    public String getCreated_at() {
        return created_at;
    }
}
