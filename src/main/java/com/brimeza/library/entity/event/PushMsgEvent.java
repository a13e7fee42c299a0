/*
 * Wraps a received push with its display type and id, the custom payload nested under body.custom.
 */
package com.brimeza.library.entity.event;

import java.io.Serializable;

/**
 * 推送消息，接收
 */

public class PushMsgEvent implements Serializable {
    public String display_type;

    public String msg_id;
    public MsgBody body;
    public static class MsgBody implements Serializable{

        public PushCustomEvent custom;
    }
}
