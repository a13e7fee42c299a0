/*
 * Adds a nickname and two vehicle objects to BaseUserEntity, reusing the DefaultVehicle and
 * VehicleUnit types nested in VehicleDefaultEntity. Setters keep the passed reference itself, so
 * later changes to that object show through this entity, and the nested types must stay
 * Serializable for this one to serialize.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

public class PersonalUserEntity extends BaseUserEntity implements Serializable {
    private VehicleDefaultEntity.DefaultVehicle defaultvehicle;
    private String nickName;
    private VehicleDefaultEntity.VehicleUnit vehicleUnit;

    public VehicleDefaultEntity.DefaultVehicle getDefaultvehicle() {
        return defaultvehicle;
    }

    public String getNickName() {
        return nickName;
    }

    public VehicleDefaultEntity.VehicleUnit getVehicleUnit() {
        return vehicleUnit;
    }

    public void setDefaultvehicle(VehicleDefaultEntity.DefaultVehicle defaultvehicle) {
        this.defaultvehicle = defaultvehicle;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVehicleUnit(VehicleDefaultEntity.VehicleUnit vehicleUnit) {
        this.vehicleUnit = vehicleUnit;
    }
}
