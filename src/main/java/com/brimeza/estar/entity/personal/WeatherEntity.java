/*
 * Models a weather result as top-level location fields plus a list of DataBean entries, each of
 * which may hold an AlarmBean. All values are Strings or lists stored exactly as set, with no
 * parsing or validation, so unset fields read null and numeric-looking values such as tem1 and
 * tem2 need parsing by the caller. Fields and accessors keep their underscores, so the bean
 * property names are update_time, wea_img, win_speed and so on, and renaming a field or accessor
 * changes the name any reflection-based mapper sees.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance walks into data, so every DataBean and its AlarmBean must also
 * be Serializable; without that on the nested classes, serializing a non-empty list would fail
 * with NotSerializableException. No serialVersionUID is declared, so changing fields changes the
 * derived id.
 */
public class WeatherEntity implements Serializable {

    private String country;
    private String cityEn;
    private String countryEn;
    private String update_time;
    private String cityid;
    private String city;
    private List<DataBean> data;

    public String getCity() {
        return city;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryEn() {
        return countryEn;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryEn(String countryEn) {
        this.countryEn = countryEn;
    }

    /**
     * Keeps the given list itself rather than a copy, so the caller's later edits to it remain
     * visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Static nested, so instances need no enclosing WeatherEntity and can be built and serialized
     * on their own.
     */
    public static class DataBean implements Serializable{

        private String date;
        private String week;
        private String wea;
        private String wea_img;
        private String tem1;
        private String tem2;
        private String tem;
        private String win_speed;
        private String air;
        private String air_level;
        private String air_tips;
        /**
         * Stays null until setAlarm is called, so reading its fields needs a null check first.
         */
        private AlarmBean alarm;
        private String day;
        private String humidity;
        /**
         * win has String elements, while hours and index are wildcard lists whose element type is
         * unknown here, so their elements need casting and nothing but null can be added through
         * them.
         */
        private List<String> win;
        private List<?> hours;
        private List<?> index;

        public String getAir() {
            return air;
        }

        public String getAir_level() {
            return air_level;
        }

        public String getAir_tips() {
            return air_tips;
        }

        public AlarmBean getAlarm() {
            return alarm;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public List<?> getHours() {
            return hours;
        }

        public String getHumidity() {
            return humidity;
        }

        public List<?> getIndex() {
            return index;
        }

        public String getTem() {
            return tem;
        }

        public String getTem1() {
            return tem1;
        }

        public String getTem2() {
            return tem2;
        }

        public String getWea() {
            return wea;
        }

        public String getWea_img() {
            return wea_img;
        }

        public String getWeek() {
            return week;
        }

        /**
         * Returns the stored list itself, so a caller that modifies it changes this DataBean's
         * state.
         */
        public List<String> getWin() {
            return win;
        }

        public String getWin_speed() {
            return win_speed;
        }

        public void setAir(String air) {
            this.air = air;
        }

        public void setAir_level(String air_level) {
            this.air_level = air_level;
        }

        public void setAir_tips(String air_tips) {
            this.air_tips = air_tips;
        }

        public void setAlarm(AlarmBean alarm) {
            this.alarm = alarm;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHours(List<?> hours) {
            this.hours = hours;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setIndex(List<?> index) {
            this.index = index;
        }

        public void setTem(String tem) {
            this.tem = tem;
        }

        public void setTem1(String tem1) {
            this.tem1 = tem1;
        }

        public void setTem2(String tem2) {
            this.tem2 = tem2;
        }

        public void setWea(String wea) {
            this.wea = wea;
        }

        public void setWea_img(String wea_img) {
            this.wea_img = wea_img;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public void setWin(List<String> win) {
            this.win = win;
        }

        public void setWin_speed(String win_speed) {
            this.win_speed = win_speed;
        }

        /**
         * Static and nested inside DataBean, so an alarm can exist without a DataBean instance;
         * its three fields are plain Strings that default to null.
         */
        public static class AlarmBean implements Serializable{

            private String alarm_type;
            private String alarm_content;
            private String alarm_level;

            public String getAlarm_content() {
                return alarm_content;
            }

            public String getAlarm_level() {
                return alarm_level;
            }

            public String getAlarm_type() {
                return alarm_type;
            }

            public void setAlarm_content(String alarm_content) {
                this.alarm_content = alarm_content;
            }

            public void setAlarm_level(String alarm_level) {
                this.alarm_level = alarm_level;
            }

            public void setAlarm_type(String alarm_type) {
                this.alarm_type = alarm_type;
            }
        }
    }
}
