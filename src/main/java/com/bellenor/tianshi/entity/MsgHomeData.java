/*
 * Groups three message summaries, system, logistics and activity, each an inner Msg holding its
 * latest text, date and unread count. InfoFragment reads all three after getMsgHome and calls
 * getters on each with no null checks, so a response must carry every section.
 */
package com.bellenor.tianshi.entity;

import com.fennovo.baselibrary.base.entity.BaseEntity;

//消息首页数据
public class MsgHomeData extends BaseEntity{
    //系统消息
    private Msg system;
    //物流消息
    private Msg logistics;
    //活动消息
    private Msg activity;

    public Msg getSystem() {
        return system;
    }

    public void setSystem(Msg system) {
        this.system = system;
    }

    public Msg getLogistics() {
        return logistics;
    }

    public void setLogistics(Msg logistics) {
        this.logistics = logistics;
    }

    public Msg getActivity() {
        return activity;
    }

    public void setActivity(Msg activity) {
        this.activity = activity;
    }

    /**
     * Msg is a non-static inner class, so each instance is tied to an enclosing MsgHomeData.
     * unread_num is a primitive int that stays 0 when never set, and InfoFragment hides the badge
     * for 0.
     */
    public class Msg{
        //消息内容
        private String message;
        //时间
        private String date;
        //未读消息数
        private int unread_num;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
