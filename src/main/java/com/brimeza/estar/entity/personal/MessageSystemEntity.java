/*
 * Holds one system message with three constructors for partial fills: name and time, msgId alone,
 * or none so that setters or a deserializer can fill it. isCheck is not set by any constructor, so
 * it starts false and changes only through setCheck.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 系统消息表
 */

public class MessageSystemEntity implements Serializable{

    private String newsName;
    private String newsTitle;
    private String msgId;
    private String newsTime;
    private String userId;


    private boolean isCheck;

    public String getMsgId() {
        return msgId;
    }

    public String getNewsName() {
        return newsName;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public MessageSystemEntity(String newsName, String newsTime) {
        this.newsName = newsName;
        this.newsTime = newsTime;
    }

    /**
     * Sets msgId only; every other field, isCheck included, keeps its default until a setter runs.
     */
    public MessageSystemEntity(String msgId){
        this.msgId = msgId;
    }

    public MessageSystemEntity() {
    }
}
