/*
 * Models a default vehicle and its bound unit as two nested objects, DefaultVehicle and
 * VehicleUnit, each reached through a getter and setter on this holder. DefaultVehicle in turn
 * owns a Pictures object whose four slots are bound to the JSON keys "1" to "4" through Gson's
 * SerializedName. Every class here is Serializable, so the whole tree can be written as one object
 * graph. Accessors store or return the reference they are given, with no checks or copies.
 */
package com.brimeza.library.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleDefaultEntity implements Serializable {
    /**
     * Without an annotation Gson uses the field name as the JSON key, so the lowercase v in
     * defaultvehicle is part of the key; PersonalUserEntity spells its field the same way.
     */
    private DefaultVehicle defaultvehicle;
    private VehicleUnit vehicleUnit;

    public DefaultVehicle getDefaultvehicle() {
        return defaultvehicle;
    }

    public VehicleUnit getVehicleUnit() {
        return vehicleUnit;
    }

    public void setDefaultvehicle(DefaultVehicle defaultvehicle) {
        this.defaultvehicle = defaultvehicle;
    }

    public void setVehicleUnit(VehicleUnit vehicleUnit) {
        this.vehicleUnit = vehicleUnit;
    }

    /**
     * Static nested class, so it can be built and deserialized without an outer instance; it
     * implements Serializable itself because serializing the holder would otherwise fail with
     * NotSerializableException when it reaches this field.
     */
    public static class DefaultVehicle implements Serializable {
        /**
         * Primitive ints such as audit, deviceType and status read as 0 when absent, so a 0 cannot
         * be told apart from a missing value.
         */
        private int audit;
        private String categoryName;
        private String createTime;

        private int deviceType;

        private String engineNo;

        /**
         * The JSON key follows the field name and keeps the is prefix, while the accessors drop
         * it: isCheck() reads it and setCheck(boolean) writes it.
         */
        private boolean isCheck;

        /**
         * Same naming split as isCheck: isWashUser() reads it and setWashUser(boolean) writes it.
         */
        private boolean isWashUser;

        private String mobile;
        private String nickname;
        /**
         * Null when the source supplies no pictures, so read it with a null check before asking
         * for any slot.
         */
        private Pictures pictures;

        private String plateNumber;

        /**
         * VehicleUnit holds its own sn field, and nothing in these classes keeps the two values in
         * step.
         */
        private String sn;

        private String stamp;

        private int status;

        private String userId;

        private String vehicleColor;

        private String vehicleModelId;

        private String vehicleType;

        private String vin;

        public int getAudit() {
            return audit;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public Pictures getPictures() {
            return pictures;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getSn() {
            return sn;
        }

        public String getStamp() {
            return stamp;
        }

        public int getStatus() {
            return status;
        }

        public String getUserId() {
            return userId;
        }

        public String getVehicleColor() {
            return vehicleColor;
        }

        public String getVehicleModelId() {
            return vehicleModelId;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVin() {
            return vin;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isWashUser() {
            return isWashUser;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * The parameter lacks the is prefix but the method writes the isCheck field.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPictures(Pictures pictures) {
            this.pictures = pictures;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStamp(String stamp) {
            this.stamp = stamp;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
        }

        public void setVehicleModelId(String vehicleModelId) {
            this.vehicleModelId = vehicleModelId;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setWashUser(boolean washUser) {
            isWashUser = washUser;
        }

        /**
         * SerializedName binds each field to a numeric JSON key, since "1" to "4" cannot be Java
         * identifiers; e.g. {"1": a, "3": b} fills picUrl1 and picUrl3 and leaves picUrl2 and
         * picUrl4 null.
         */
        public static class Pictures implements Serializable {
            @SerializedName("1")
            private String picUrl1;

            @SerializedName("2")
            private String picUrl2;

            @SerializedName("3")
            private String picUrl3;

            @SerializedName("4")
            private String picUrl4;

            /**
             * Each getter returns null for any slot the source did not supply.
             */
            public String getPicUrl1() {
                return picUrl1;
            }

            public String getPicUrl2() {
                return picUrl2;
            }

            public String getPicUrl3() {
                return picUrl3;
            }

            public String getPicUrl4() {
                return picUrl4;
            }

            public void setPicUrl1(String picUrl1) {
                this.picUrl1 = picUrl1;
            }

            public void setPicUrl2(String picUrl2) {
                this.picUrl2 = picUrl2;
            }

            public void setPicUrl3(String picUrl3) {
                this.picUrl3 = picUrl3;
            }

            public void setPicUrl4(String picUrl4) {
                this.picUrl4 = picUrl4;
            }
        }
    }

    /**
     * Sibling of DefaultVehicle held directly by the outer class, with four String fields, and
     * Serializable for the same reason as DefaultVehicle.
     */
    public static class VehicleUnit implements Serializable {
        private String bluetoothCode;
        private String bluetoothName;
        private String callLetter;
        private String sn;

        public String getBluetoothCode() {
            return bluetoothCode;
        }

        public String getBluetoothName() {
            return bluetoothName;
        }

        public String getCallLetter() {
            return callLetter;
        }

        public String getSn() {
            return sn;
        }

        public void setBluetoothCode(String bluetoothCode) {
            this.bluetoothCode = bluetoothCode;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }

        public void setCallLetter(String callLetter) {
            this.callLetter = callLetter;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
