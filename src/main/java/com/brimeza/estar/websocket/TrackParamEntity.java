/*
 * Adds one integer, sec, to the shared command fields; the constructor passes the four shared
 * values to WsParamEntity and stores sec alongside.
 */
package com.brimeza.estar.websocket;

/**
 * 跟踪指令（21）参数：在通用指令参数之外带上周期间隔 sec。
 */
public class TrackParamEntity extends WsParamEntity {

    private int sec;

    public TrackParamEntity() {
    }

    public TrackParamEntity(String cmd, String terminalId, String tenantId, String vehicleId, int sec) {
        super(cmd, terminalId, tenantId, vehicleId);
        this.sec = sec;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
