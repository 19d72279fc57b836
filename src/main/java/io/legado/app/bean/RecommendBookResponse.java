/*
 * Models a book recommendation response as one list of ListBean entries, each carrying book
 * metadata as Strings plus a bookshelf flag. Unlike the other entry classes here, ListBean does
 * not implement MultiItemEntity, so it carries no item type and cannot go directly into a
 * multi-type adapter list.
 */
package io.legado.app.bean;

import java.util.List;

public class RecommendBookResponse {
    /**
     * The list is null until set; getList returns it by reference, so changes made through it
     * affect this response.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Tags, like every other descriptive field, is a single unparsed String that may be null.
         */
        private String Tags;
        private String YousuuId;
        private String Id;
        private String Status;
        private String Name;
        private String Nums;
        /**
         * Score and Nums are text; comparing them as Strings orders "10" before "9", so parse them
         * for numeric use.
         */
        private String Score;
        private String ScoreCount;
        private String Cover;
        private String Description;
        private String UpdateTime;
        private String Author;
        private String CateId;
        //是否被添加进书架了
        private Boolean isInBookshelf = false;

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

        /**
         * Returns the boxed flag, false by default; after setInBookshelf(null) it returns null,
         * and unboxing that in a condition throws NullPointerException.
         */
        public Boolean getInBookshelf() {
            return isInBookshelf;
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

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier;
         * the getter and setter drop the is prefix from the field name.
         */
        public void setInBookshelf(Boolean inBookshelf) {
            isInBookshelf = inBookshelf;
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
}
