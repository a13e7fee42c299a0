/*
 * Base set of four string fields shared by every command parameter object; subclasses add their
 * own fields and call the four-argument constructor. All fields are strings, so the command code
 * travels as text.
 */
package com.brimeza.estar.websocket;

import java.io.Serializable;

/**
 * WebSocket指令参数（客户端 → 指令服务器），由 WebSocketManager 用 Gson 转成 json 发送。
 * cmd: 指令码（4锁车、5解锁、149寻车、351监控、352停止监控……）；
 * terminalId / tenantId / vehicleId: 调用方依次传入 车牌号、sn、callLetter。
 */
public class WsParamEntity implements Serializable {

    private String cmd;
    private String terminalId;
    private String tenantId;
    private String vehicleId;

    public WsParamEntity() {
    }

    /**
     * No null or format checks are made; each argument lands in the field of the same position, so
     * swapping two arguments silently changes what the server receives.
     */
    public WsParamEntity(String cmd, String terminalId, String tenantId, String vehicleId) {
        this.cmd = cmd;
        this.terminalId = terminalId;
        this.tenantId = tenantId;
        this.vehicleId = vehicleId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
