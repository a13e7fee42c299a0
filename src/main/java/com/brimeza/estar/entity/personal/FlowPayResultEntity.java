package com.brimeza.estar.entity.personal;

/**
 * 加油支付结果数据
 */
public class FlowPayResultEntity extends FlowRecordEntity{

}
