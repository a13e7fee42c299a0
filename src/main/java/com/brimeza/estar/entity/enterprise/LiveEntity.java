/*
 * Describes a real-time record for one vehicle unit. It holds a url given at construction, a
 * separate heartUrl, unit and vehicle identifiers, and a list of Channel entries. Channel is a
 * static nested bean for one channel, with its own status, unitId and selection flag. The outer
 * unitId and each Channel's unitId are set separately, and nothing keeps them equal.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * Des:实时实体
 */

public class LiveEntity implements Serializable {
    private int attributes;
    private String callLetter;
    private String heartUrl;
    private String id;
    /**
     * Null until setList is called. The setter keeps the caller's list itself, so later changes to
     * it show through getList.
     */
    private List<Channel> list;
    private String plateNumber;
    private String sn;
    private String unitId;
    /**
     * unittypeId is kept apart from unitId, and the two are set independently.
     */
    private String unittypeId;
    private String vin;
    private String url;

    /**
     * This is the only constructor, so every instance gets its url here, possibly null. All other
     * Strings start null, attributes starts at 0 and list starts null.
     */
    public LiveEntity(String url) {

        this.url = url;
    }

    public int getAttributes() {
        return attributes;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getHeartUrl() {
        return heartUrl;
    }

    public String getId() {
        return id;
    }

    public List<Channel> getList() {
        return list;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSn() {
        return sn;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnittypeId() {
        return unittypeId;
    }

    public String getUrl() {
        return url;
    }

    public String getVin() {
        return vin;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setHeartUrl(String heartUrl) {
        this.heartUrl = heartUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<Channel> list) {
        this.list = list;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnittypeId(String unittypeId) {
        this.unittypeId = unittypeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Static, so channels can be built and held without a LiveEntity, and each carries its own
     * unitId.
     */
    public static class Channel implements Serializable {
        private String channelId;
        private String channelName;
        private String channelNum;
        /**
         * Accessed as isCheck/setCheck, so bean-style tools name it check. It starts false, and
         * status starts at 0.
         */
        private boolean isCheck;
        private int status;
        private String unitId;

        public Channel() {
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelNum() {
            return channelNum;
        }

        public int getStatus() {
            return status;
        }

        public String getUnitId() {
            return unitId;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelNum(String channelNum) {
            this.channelNum = channelNum;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
