/*
 * Models a driving licence OCR response as Gson maps it: words_result holds one Words wrapper per
 * recognized field and words_result_num the count reported with them. Inside WordsResult each
 * field is bound by @SerializedName to a Chinese key, so the Java field names can be renamed
 * freely but the keys must match the response exactly. Reading a value takes three steps,
 * getWords_result(), then a getter such as getNameWord(), then getWords(), and any step may yield
 * null when its key is absent from the JSON.
 */
package com.brimeza.estar.entity.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OCR识别驾驶证
 */
public class OcrDriverEntity implements Serializable {


    private WordsResult words_result;
    /**
     * Stored as received; nothing checks it against how many WordsResult fields are non-null.
     */
    private int words_result_num;

    public WordsResult getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result(WordsResult words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    /**
     * The validity period arrives under two keys: 有效期限 fills startWord and 至 fills endWord, and if
     * either key is missing that field stays null.
     */
    public static class WordsResult implements Serializable {


        /**
         * 姓名
         */
        @SerializedName("姓名")
        private Words nameWord;
        /**
         * 证号
         */
        @SerializedName("证号")
        private Words noWord;
        /**
         * 性别
         */
        @SerializedName("性别")
        private Words sexWord;
        /**
         * 国籍
         */
        @SerializedName("国籍")
        private Words countryWord;
        /**
         * 住址
         */
        @SerializedName("住址")
        private Words addressWord;
        /**
         * 出生日期
         */
        @SerializedName("出生日期")
        private Words birthdayWord;
        /**
         * 初次领证日期
         */
        @SerializedName("初次领证日期")
        private Words firstWord;
        /**
         * 准驾车型
         */
        @SerializedName("准驾车型")
        private Words typeWord;

        /**
         * 开始有效期
         */
        @SerializedName("有效期限")
        private Words startWord;
        /**
         * 结束有效期
         */
        @SerializedName("至")
        private Words endWord;


        public Words getAddressWord() {
            return addressWord;
        }

        public Words getBirthdayWord() {
            return birthdayWord;
        }

        public Words getCountryWord() {
            return countryWord;
        }

        public Words getEndWord() {
            return endWord;
        }

        public Words getFirstWord() {
            return firstWord;
        }

        public Words getNameWord() {
            return nameWord;
        }

        public Words getNoWord() {
            return noWord;
        }

        public Words getSexWord() {
            return sexWord;
        }

        public Words getStartWord() {
            return startWord;
        }

        public Words getTypeWord() {
            return typeWord;
        }

        public void setAddressWord(Words addressWord) {
            this.addressWord = addressWord;
        }

        public void setBirthdayWord(Words birthdayWord) {
            this.birthdayWord = birthdayWord;
        }

        public void setCountryWord(Words countryWord) {
            this.countryWord = countryWord;
        }

        public void setEndWord(Words endWord) {
            this.endWord = endWord;
        }

        public void setFirstWord(Words firstWord) {
            this.firstWord = firstWord;
        }

        public void setNameWord(Words nameWord) {
            this.nameWord = nameWord;
        }

        public void setNoWord(Words noWord) {
            this.noWord = noWord;
        }

        public void setSexWord(Words sexWord) {
            this.sexWord = sexWord;
        }

        public void setStartWord(Words startWord) {
            this.startWord = startWord;
        }

        public void setTypeWord(Words typeWord) {
            this.typeWord = typeWord;
        }

        /**
         * Wraps a single recognized text under the key words; getWords returns null when that key
         * is absent.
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
