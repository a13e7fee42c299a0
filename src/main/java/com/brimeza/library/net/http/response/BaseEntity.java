/*
 * Serializable holder of the status code and message, with plain accessors.
 */
package com.brimeza.library.net.http.response;

import java.io.Serializable;

/**
 * @类描述：接口返回的公共字段：状态码 status（1 成功，401 登录失效）与提示信息 msg
 */
public class BaseEntity implements Serializable {
    /**
     * 状态码：1 成功，401 登录失效，其他为失败
     */
    private int status;
    /**
     * 提示信息
     */
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
