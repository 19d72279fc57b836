/*
 * Models a response holding one list of book entries, each a ListBean that reports item type 12 so
 * it can go straight into a multi-type adapter list. The list is null until set, and it is stored
 * and returned by reference, without copying.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LibraryEntriesLikesBean {

    /**
     * The field is named List, the same as its type; Java keeps variable and type names apart, so
     * the declaration compiles, but inside this class a bare List in an expression means the
     * field.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    /**
     * The lowercase parameter is what lets this assignment reach the field without this; naming
     * the parameter List would make it assign to itself.
     */
    public void setList(List<ListBean> list) {
        List = list;
    }

    /**
     * All fields are Strings with no defaults, so every getter may return null; counts and scores
     * such as Nums, Score and ScoreCount need parsing before arithmetic.
     */
    public static class ListBean implements MultiItemEntity {

        private String YousuuId;
        private String Id;
        private String Status;
        private String Name;
        private String Nums;
        private String Score;
        private String ScoreCount;
        private String Cover;
        private String Description;
        private String UpdateTime;
        private String Author;
        private String CateId;
        private String CateName;
        /**
         * groupType is stored and returned as given; nothing here checks its value.
         */
        private String groupType;

        public String getAuthor() {
            return Author;
        }

        public String getCateId() {
            return CateId;
        }

        public String getCateName() {
            return CateName;
        }

        public String getCover() {
            return Cover;
        }

        public String getDescription() {
            return Description;
        }

        public String getGroupType() {
            return groupType;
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

        public void setCateName(String CateName) {
            this.CateName = CateName;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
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

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        /**
         * Item type 12 is not returned by any other entry class in these files.
         */
        @Override
        public int getItemType() {
            return 12;
        }
    }
}
