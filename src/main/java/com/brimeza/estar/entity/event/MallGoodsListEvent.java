package com.brimeza.estar.entity.event;

import java.io.Serializable;

/**
 * description ： 商品列表Event
 */

public class MallGoodsListEvent implements Serializable {
}
