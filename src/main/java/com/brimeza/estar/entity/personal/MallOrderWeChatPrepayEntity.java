package com.brimeza.estar.entity.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MallOrderWeChatPrepayEntity implements Serializable {

    public String appid; //应用id
    public String partnerid; //商家id
    /**
     * "package" is a Java keyword, so Gson maps the JSON key onto the field packages.
     */
    @SerializedName("package")
    public String packages; //package 字段
    public String prepayid;//预支付id
    public String noncestr;//随机字符串
    /**
     * Kept as a string so the exact value is passed through unchanged.
     */
    public String timestamp;//时间戳
    public String sign;//签名
    public String order_no;//订单号
    public String notify_url;//异步通知地址
}
