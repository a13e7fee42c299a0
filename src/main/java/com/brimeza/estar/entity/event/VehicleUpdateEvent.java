package com.brimeza.estar.entity.event;

import java.io.Serializable;

/**
 * @类描述：车辆信息变化（添加、切换、解绑默认车辆）后通知首页刷新的事件
 */
public class VehicleUpdateEvent implements Serializable {
}
