/*
 * Holds a payment string and an order number as plain strings; setters accept any value, null
 * included, and getters return it unchanged.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class AliPayOrderInfoEntity implements Serializable {
    //支付宝订单支付需要的支付字符串
    private String app_url;
    //订单号
    private String order_no;

    public String getApp_url() {
        return app_url;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
