/*
 * Carries one payment order's fields as public mutable fields with no accessors, so code reads and
 * writes them directly and each unset field stays null.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class WeChatPayOrderInfoEntity implements Serializable {
    public  String appid;
    public String mchid;    //商户号
    public String prepayid; //预支付交易会话标识
    public String nonceStr;  //随机字符串
    public String timestamp; //时间戳
    public String pkg ;
    public String returnCode;  //返回码
    public String sign ;
    public String returnMsg;  //返回信息
    public String resultCode;   //结果码
    public String tradeType;  // 交易类型
    public String orderId;
    public String orderNo;
}
