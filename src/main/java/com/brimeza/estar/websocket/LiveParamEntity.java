/*
 * Adds the stream fields of a video command to the shared command fields, so one object carries
 * all parameters; the full constructor hands the shared four straight to WsParamEntity.
 */
package com.brimeza.estar.websocket;

/**
 * 视频流指令（9101打开 / 9102关闭）参数：在通用指令参数之外带上频道、视频流ID、打开/关闭。
 */
public class LiveParamEntity extends WsParamEntity {

    private int channel;
    private String streamToken;
    private boolean open;

    /**
     * The no-argument constructor leaves channel at 0, streamToken null and open false until the
     * setters fill them.
     */
    public LiveParamEntity() {
    }

    public LiveParamEntity(String cmd, String terminalId, String tenantId, String vehicleId, int channel, String streamToken, boolean open) {
        super(cmd, terminalId, tenantId, vehicleId);
        this.channel = channel;
        this.streamToken = streamToken;
        this.open = open;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getStreamToken() {
        return streamToken;
    }

    public void setStreamToken(String streamToken) {
        this.streamToken = streamToken;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
