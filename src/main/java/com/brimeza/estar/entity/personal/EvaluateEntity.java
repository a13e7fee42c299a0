/*
 * Holds a valuation result: two QuotedPrice groups, a picture string and two string lists.
 * Accessors store and return references as given, so lists and nested objects are shared with the
 * caller, not copied.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * description ：评估报价实体
 */
public class EvaluateEntity implements Serializable {

    private QuotedPrice business;
    /**
     * keys and values are set separately; nothing checks that they have the same length or pairs
     * them, so a caller indexing both must guard against mismatched sizes.
     */
    private List<String> keys;
    private QuotedPrice personal;
    private String picture;
    private List<String> values;

    public QuotedPrice getBusiness() {
        return business;
    }

    public List<String> getKeys() {
        return keys;
    }

    public QuotedPrice getPersonal() {
        return personal;
    }

    public String getPicture() {
        return picture;
    }

    public List<String> getValues() {
        return values;
    }

    public void setBusiness(QuotedPrice business) {
        this.business = business;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setPersonal(QuotedPrice personal) {
        this.personal = personal;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * Static and nested, so it serializes with the outer entity; its three tiers are strings, so
     * ranking prices needs parsing first.
     */
    public static class QuotedPrice implements Serializable {
        private String excellent;
        private String general;
        private String good;

        public String getExcellent() {
            return excellent;
        }

        public String getGeneral() {
            return general;
        }

        public String getGood() {
            return good;
        }

        public void setExcellent(String excellent) {
            this.excellent = excellent;
        }

        public void setGeneral(String general) {
            this.general = general;
        }

        public void setGood(String good) {
            this.good = good;
        }
    }
}
