/*
 * Wraps the default EventBus instance; register and unregister first check isRegistered, so
 * registering twice or unregistering a subscriber that was never registered does nothing.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : EventBus工具类
 */
public class EventBusUtils {
    /**
     * 发送事件
     * @param event
     */
    public static void post(Object event){
        EventBus.getDefault().post(event);
    }

    /**
     * 注册事件，先判断对象是否注册过
     * @param subscriber
     */
    public static void registerIfAbsent(Object subscriber){
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销事件
     * @param subscriber
     */
    public static void unregister(Object subscriber){
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
