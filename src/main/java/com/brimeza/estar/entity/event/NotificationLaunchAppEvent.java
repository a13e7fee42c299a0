package com.brimeza.estar.entity.event;

import java.io.Serializable;

/**
 * description ：Notification启动App的event
 */
public class NotificationLaunchAppEvent implements Serializable {
}
