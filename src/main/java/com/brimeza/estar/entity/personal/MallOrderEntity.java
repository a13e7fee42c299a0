/*
 * Holds one mall order in public fields and, only when orderStatus is 1, derives the seconds left
 * in an 1800-second payment window and a whole-minute text of it.
 */
package com.brimeza.estar.entity.personal;

import app.util.DateUtils;
import app.util.LogUtils;

import java.io.Serializable;

/**
 * 套餐订单列表详情 Entity
 */
public class MallOrderEntity implements Serializable{

    public int payType;
    public String id, orderNo, buyNum, paymentAmount, submitTime, payTime,nowDate,cancelTime,refundTime,sendTime,recipientName, recipientAddress, recipientMobile, goodsId, url, body;
    public int orderStatus,cancelType,isHirePurchase;


    public long countdownTime; //订单秒数倒计时

    // 待支付订单剩余秒数（30 分钟有效），其他状态返回 -1
    public long getOverdueSubTime(){
        long seconds = -1;
        if (orderStatus == 1) {
            // Example: a 600000 ms gap from submitTime to nowDate gives 1800 - 600 = 1200, also
            // written to countdownTime; past 30 minutes the value goes negative.
            seconds = 1800 - ( DateUtils.getTimeDiffMillis(submitTime, nowDate) /1000);
            countdownTime = seconds;
        }
        LogUtils.logError("剩余秒数："+seconds);
        return seconds;
    }

    public String getOverdueSubTimeText(){
        String min = "";
        if (orderStatus == 1) {
            long minute = getOverdueSubTime() / 60;
            LogUtils.logError("剩余分钟："+minute);
            // Minutes truncate, so 1199 seconds shows "19"; a negative count is shown as "0", and
            // other statuses return an empty string.
            if (minute < 0){
                minute = 0;
            }
            min = (int) minute+"";
        }
        return min;
    }


}
