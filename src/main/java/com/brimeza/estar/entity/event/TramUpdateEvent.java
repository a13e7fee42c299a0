package com.brimeza.estar.entity.event;

import java.io.Serializable;

/**
 * @类描述：电动车信息变化（添加、切换、解绑默认电动车）后通知首页刷新的事件
 */
public class TramUpdateEvent implements Serializable {
}
