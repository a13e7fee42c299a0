/*
 * Holds one mall goods listing in public fields, where every value, prices and status included, is
 * a String except isHirePurchase, an int that reads 0 when unset.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 列表套餐 Entity
 */
public class MallGoodsEntity implements Serializable{

        public String id;
        public String goodsPrice;
        public String goodsUrl;
        public String goodsStatus;
        public String goodsName;
        public String explainUrl;
        public String paymentAmount;
        public String goodsDetail;
        public String titleUrl;
        public String afterGuarantee;
        public String createId;
        public String createTime;
        public String updateTime;

    public int isHirePurchase;
}
