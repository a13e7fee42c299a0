package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 三个参数
 * logisticsName: 物流公司名称
 * logisticsNo: 物流公司订单号
 * orderId: 平台订单号
 */
public class MallLogisticsEntity implements Serializable{
    /**
     * Logistics carrier name, carrier tracking number and the platform order id.
     */
    public String logisticsName;
    public String logisticsNo;
    public String orderId;


}
