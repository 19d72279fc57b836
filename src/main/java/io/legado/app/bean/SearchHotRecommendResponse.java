/*
 * Holds a response made of two lists of records, one under everyone and one under hot, with plain
 * getters and setters and no logic of its own. Both nested record types carry the same thirteen
 * String fields, so every value, including ones that look numeric such as Score or Nums, is kept
 * as text. Nothing is initialised, so a list or field that was never set reads back as null.
 */
package io.legado.app.bean;

import java.util.List;

public class SearchHotRecommendResponse {

    /**
     * Null until setEveryone is called; callers that iterate it need a null check first.
     */
    private List<EveryoneBean> everyone;
    /**
     * Kept as a separate list type from everyone even though HotBean has the same fields, so the
     * two lists cannot be swapped or merged without converting each element.
     */
    private List<HotBean> hot;

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object's contents too.
     */
    public List<EveryoneBean> getEveryone() {
        return everyone;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    /**
     * Stores the given reference as is; a later change to the caller's list shows up here.
     */
    public void setEveryone(List<EveryoneBean> everyone) {
        this.everyone = everyone;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    /**
     * Plain record with only String fields and no defaults, so any field absent at creation stays
     * null.
     */
    public static class EveryoneBean {

        /**
         * Field names start with a capital letter, so anything that maps keys to fields by name
         * must use these exact spellings, and renaming a field changes that name.
         */
        private String Author;
        private String CateId;
        private String Cover;
        private String Description;
        private String Id;
        private String Name;
        /**
         * Kept as a String, so arithmetic on it needs parsing first, and parsing fails on null or
         * non-numeric text.
         */
        private String Nums;
        private String Score;
        /**
         * Text as well; comparing two of these with String.compareTo orders "9" after "10", so
         * numeric ordering needs parsed values.
         */
        private String ScoreCount;
        private String Status;
        private String Tags;
        /**
         * Stored as raw text with no format enforced here; any date handling is left to the
         * caller.
         */
        private String UpdateTime;
        private String YousuuId;

        public String getAuthor() {
            return Author;
        }

        public String getCateId() {
            return CateId;
        }

        public String getCover() {
            return Cover;
        }

        public String getDescription() {
            return Description;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getNums() {
            return Nums;
        }

        public String getScore() {
            return Score;
        }

        public String getScoreCount() {
            return ScoreCount;
        }

        public String getStatus() {
            return Status;
        }

        public String getTags() {
            return Tags;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setCateId(String CateId) {
            this.CateId = CateId;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNums(String Nums) {
            this.Nums = Nums;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setScoreCount(String ScoreCount) {
            this.ScoreCount = ScoreCount;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }
    }

    /**
     * Same thirteen String fields as EveryoneBean but an unrelated type, so code written for one
     * does not accept the other.
     */
    public static class HotBean {

        private String Author;
        private String CateId;
        private String Cover;
        private String Description;
        private String Id;
        private String Name;
        private String Nums;
        private String Score;
        private String ScoreCount;
        private String Status;
        private String Tags;
        private String UpdateTime;
        private String YousuuId;

        public String getAuthor() {
            return Author;
        }

        public String getCateId() {
            return CateId;
        }

        public String getCover() {
            return Cover;
        }

        public String getDescription() {
            return Description;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getNums() {
            return Nums;
        }

        public String getScore() {
            return Score;
        }

        public String getScoreCount() {
            return ScoreCount;
        }

        public String getStatus() {
            return Status;
        }

        public String getTags() {
            return Tags;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getYousuuId() {
            // Like every getter here, returns null when the field was never set.
            return YousuuId;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setCateId(String CateId) {
            this.CateId = CateId;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNums(String Nums) {
            this.Nums = Nums;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setScoreCount(String ScoreCount) {
            this.ScoreCount = ScoreCount;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        /**
         * Last setter of the record; each setter overwrites the field with no check, so null or
         * empty strings are stored as given.
         */
        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }
    }
}
