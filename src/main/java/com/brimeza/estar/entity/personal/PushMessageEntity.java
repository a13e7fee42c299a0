/*
 * Holds two int values for a pushed message, both 0 until set: redTip and an identifier for the
 * message.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：极光消息实体类
 */
public class PushMessageEntity implements Serializable {
    /**
     * A plain int with no range check here.
     */
    private int redTip;
    private int jpushIdentification;//这条消息的标识

    public int getJpushIdentification() {
        return jpushIdentification;
    }

    public int getRedTip() {
        return redTip;
    }

    public void setJpushIdentification(int jpushIdentification) {
        this.jpushIdentification = jpushIdentification;
    }

    public void setRedTip(int redTip) {
        this.redTip = redTip;
    }
}
