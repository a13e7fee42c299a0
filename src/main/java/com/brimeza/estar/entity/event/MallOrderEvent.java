/*
 * Carries one order status in a public int field.
 */
package com.brimeza.estar.entity.event;

import java.io.Serializable;

/**
 * description ：商城订单event
 */
public class MallOrderEvent implements Serializable {
    public int orderStatus;//1订单中心 2退款/售后

    /**
     * Leaves orderStatus at 0, which is neither of the values noted above.
     */
    public MallOrderEvent (){}

    public MallOrderEvent(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
