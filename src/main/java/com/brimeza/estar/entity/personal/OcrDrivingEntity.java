/*
 * Holds the parsed result of a driving-licence recognition response. The outer object carries a
 * words_result block and its count. The nested WordsResult uses Gson's SerializedName to map each
 * recognised licence field, keyed by its Chinese JSON name, onto a named Words holder. Each Words
 * wraps one recognised string, so a caller reads a value as
 * getWords_result().getPlateWord().getWords(). Any key missing from the response leaves its Words
 * field null, so every step of that chain needs a null check.
 */
package com.brimeza.estar.entity.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @描述: 行驶证识别相关Bean
 */
public class OcrDrivingEntity implements Serializable {


    /**
     * The field names here serve unchanged as JSON keys, which is why they keep underscores;
     * renaming one breaks the mapping unless a SerializedName is added.
     */
    private WordsResult words_result;
    /**
     * The count reported by the response is kept separately, and nothing here checks it against
     * how many WordsResult fields are actually filled.
     */
    private int words_result_num;

    public WordsResult getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    /**
     * Stores the reference passed in, so later changes the caller makes to that block show through
     * this object.
     */
    public void setWords_result(WordsResult words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    /**
     * Each SerializedName must match the response key exactly, character for character, or that
     * field stays null after parsing.
     */
    public static class WordsResult implements Serializable {
        /**
         * 住址
         */
        @SerializedName(value = "住址")
        private Words addressWord;
        /**
         * 所有人
         */
        @SerializedName(value = "所有人")
        private Words ownerWord;
        /**
         * 车辆类型
         */
        @SerializedName(value = "车辆类型")
        private Words typeWord;
        /**
         * 使用性质
         */
        @SerializedName(value = "使用性质")
        private Words useWord;
        /**
         * 品牌型号
         */
        @SerializedName(value = "品牌型号")
        private Words brandWord;
        /**
         * 车辆识别代号
         */
        @SerializedName(value = "车辆识别代号")
        private Words vinWord;
        /**
         * 发动机号码
         */
        @SerializedName(value = "发动机号码")
        private Words engineWord;
        /**
         * 注册日期
         */
        @SerializedName(value = "注册日期")
        private Words registerWord;
        /**
         * 发证日期
         */
        @SerializedName(value = "发证日期")
        private Words issueWord;
        /**
         * 号牌号码
         */
        @SerializedName(value = "号牌号码")
        private Words plateWord;

        public Words getAddressWord() {
            return addressWord;
        }

        public Words getBrandWord() {
            return brandWord;
        }

        public Words getEngineWord() {
            return engineWord;
        }

        public Words getIssueWord() {
            return issueWord;
        }

        public Words getOwnerWord() {
            return ownerWord;
        }

        public Words getPlateWord() {
            return plateWord;
        }

        public Words getRegisterWord() {
            return registerWord;
        }

        public Words getTypeWord() {
            return typeWord;
        }

        public Words getUseWord() {
            return useWord;
        }

        public Words getVinWord() {
            return vinWord;
        }

        public void setAddressWord(Words addressWord) {
            this.addressWord = addressWord;
        }

        public void setBrandWord(Words brandWord) {
            this.brandWord = brandWord;
        }

        public void setEngineWord(Words engineWord) {
            this.engineWord = engineWord;
        }

        public void setIssueWord(Words issueWord) {
            this.issueWord = issueWord;
        }

        public void setOwnerWord(Words ownerWord) {
            this.ownerWord = ownerWord;
        }

        public void setPlateWord(Words plateWord) {
            this.plateWord = plateWord;
        }

        public void setRegisterWord(Words registerWord) {
            this.registerWord = registerWord;
        }

        public void setTypeWord(Words typeWord) {
            this.typeWord = typeWord;
        }

        public void setUseWord(Words useWord) {
            this.useWord = useWord;
        }

        public void setVinWord(Words vinWord) {
            this.vinWord = vinWord;
        }


        /**
         * All ten licence fields share this holder; the value sits under a key named words inside
         * each field's object.
         */
        public static class Words implements Serializable {

            private String words;

            public String getWords() {
                return words;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
