package app.util;

import k.a.a.c_2;

/**
 * @description : EventBus工具类
 */
public class EventBusUtils {
    /**
     * 发送事件
     * @param event
     */
    public static void post(Object event){
        c_2.c().l(event);
    }

    /**
     * 注册事件，先判断对象是否注册过
     * @param subscriber
     */
    public static void registerIfAbsent(Object subscriber){
        // The registration check avoids registering twice, which the bus would reject.
        if (!c_2.c().j(subscriber)) {
            c_2.c().p(subscriber);
        }
    }

    /**
     * 注销事件
     * @param subscriber
     */
    public static void unregister(Object subscriber){
        // The check lets this be called for an object that was never registered without error.
        if (c_2.c().j(subscriber)) {
            c_2.c().r(subscriber);
        }
    }
}
