/*
 * Holds one feedback record: its content, times and handling details as strings plus an int
 * status, all through plain accessors with no checks.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class FeedbackEntity implements Serializable {
    /**
     * createTime : 反馈创建时间
     * status : 处理状态
     * content : 反馈内容
     */

    private String createTime;
    private String content;
    /**
     * An int code that reads 0 when never set; the bean does not restrict it to known values.
     */
    private int status;
    /**
     * dealMethod : 处理时为其他时,前端需要显示内容
     * dealTime : 处理时间
     */

    private String dealMethod;
    /**
     * dealMethod and dealTime stay null until their setters run.
     */
    private String dealTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDealMethod() {
        return dealMethod;
    }

    public String getDealTime() {
        return dealTime;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealMethod(String dealMethod) {
        this.dealMethod = dealMethod;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
