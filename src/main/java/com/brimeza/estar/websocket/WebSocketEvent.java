/*
 * Plain holder for one parsed server message: five fields with getters and setters, no logic, and
 * Serializable so the whole object can be passed on.
 */
package com.brimeza.estar.websocket;

import com.brimeza.estar.entity.enterprise.VehicleLocationEntity;

import java.io.Serializable;

/**
 * 指令服务器推送的消息（文本帧 json），由 WebSocketManager 解析后经 EventBus 分发。
 * msgId: 消息/应答的指令码；sn: 终端；result: 0 成功；resultMsg: 失败说明；content: 车辆定位数据。
 */
public class WebSocketEvent implements Serializable {

    private int msgId;
    private String sn;
    /**
     * An unset result stays 0, which the class comment treats as success, so a message lacking
     * this field reads as successful to callers.
     */
    private int result;
    private String resultMsg;
    /**
     * Null unless set, so callers must check it before reading location data.
     */
    private VehicleLocationEntity content;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public VehicleLocationEntity getContent() {
        return content;
    }

    public void setContent(VehicleLocationEntity content) {
        this.content = content;
    }
}
