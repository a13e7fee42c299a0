/*
 * Pairs an int type and a name, both given to the only constructor, with an optional
 * MallGoodsEntity that stays null until setMallGoodsEntity is called; all three remain changeable
 * through setters, and no code here checks the type value.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class LifeEntity implements Serializable {

    private int type;
    private String name;
    private MallGoodsEntity mallGoodsEntity;

    public LifeEntity(int type,String name){
        this.type = type;
        this.name = name;
    }

    public MallGoodsEntity getMallGoodsEntity() {
        return mallGoodsEntity;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setMallGoodsEntity(MallGoodsEntity mallGoodsEntity) {
        this.mallGoodsEntity = mallGoodsEntity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
