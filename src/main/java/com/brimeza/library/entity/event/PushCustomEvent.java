/*
 * Carries a custom push message: an int msgType matched against the TYPE_ constants, an optional
 * msgStatus, notification title, text and ticker, and order fields, all as public mutable fields.
 * The three constructors set none, the type, or type and status; anything not set stays 0 or null.
 */
package com.brimeza.library.entity.event;

import java.io.Serializable;

public class PushCustomEvent implements Serializable {

    public PushCustomEvent() {
    }

    public PushCustomEvent(int msgType) {
        this.msgType = msgType;
    }

    public PushCustomEvent(int msgType, int msgStatus) {
        this.msgType = msgType;
        this.msgStatus = msgStatus;
    }
    public static final int TYPE_SYSTEM_MSG = 1;
    public static final int TYPE_ALARM_MSG = 2;

    // =========绑定解绑===============
    public static final int TYPE_BIND_UNBIND = 10003;

    public static final int TYPE_NOTIFICATION = 10004;

    // =========换油及时提醒===============
    public static final int TYPE_OIL_CHANGE = 10005;

    // =============洗车提醒===========
    public static final int TYPE_WASH = 10006;
    // =============支付结果提醒===========
    public static final int TYPE_PAY = 10007;

    /**
     * The mall order subtypes below extend this value by one digit: 10008 followed by 1 gives
     * 100081, up to 100087.
     */
    public static final int TYPE_MALL_GOODS = 10008;
    // =============商城订单提醒===========
    public static final int TYPE_MALL_WAIT_PAY = 100081;
    public static final int TYPE_MALL_WAIT_SEND = 100082;
    public static final int TYPE_MALL_SHIPPED = 100083;
    public static final int TYPE_MALL_CANCELLED = 100084;
    public static final int TYPE_MALL_REFUND = 100085;
    public static final int TYPE_MALL_PAY_SUCCESS = 100086;
    public static final int TYPE_MALL_PAY_FAILURE = 100087;


    /**
     * No constructor sets orderNo or quantity; they are assigned directly and stay null and 0
     * otherwise.
     */
    public String  orderNo;

    public int   quantity;

    /**
     * 自定义消息类型
     */
    public int msgType;
    /**
     * 通知的目前状态
     */
    public int msgStatus;
    /**
     * 通知栏标题
     */
    public String title;
    /**
     * 通知栏内容
     */
    public String text;
    /**
     * 通知栏提示文字
     */
    public String ticker;
}
