/*
 * Models a newer library response holding book lists, categories, category book entries, high-mark
 * books and three rankings, each as a list set through setters. The nested classes implement
 * MultiItemEntity with fixed item types: book lists 11, high marks 9, and both CategoryBean and
 * CategoryListBean 10, which is also the type HotClassifyBean reports; HighMarksBean shares 9 with
 * HighScoreBean. Entries with the same type value receive the same layout from a multi-type
 * adapter, so code that must show them differently has to tell them apart by class rather than by
 * item type.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LibraryEntriesBeanNew {

    /**
     * 书单
     */
    private List<BookListBean> bookList;
    /**
     * category and categoryList are separate lists: the first holds selectable category names, the
     * second holds book entries with cover, score and status; both carry CateId as a String, the
     * only shared field that could relate them.
     */
    private List<CategoryBean> category;
    private List<CategoryListBean> categoryList;
    /**
     * Every list is null until set, and getters return the stored list itself, so callers must
     * null-check and should know that edits write through.
     */
    private List<HighMarksBean> highMarks;
    /**
     * 人气榜
     */
    private List<BookBean> rankingRQ;
    /**
     * 推荐榜
     */
    private List<BookBean> rankingTJ;
    /**
     * 完结榜
     */
    private List<BookBean> rankingWJ;

    /**
     * Getters do no conversion: each hands back the field exactly as last set, or null.
     */
    public List<BookListBean> getBookList() {
        return bookList;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public List<HighMarksBean> getHighMarks() {
        return highMarks;
    }

    /**
     * The three ranking getters share one element type, so a caller can feed any of them to the
     * same display code; which ranking is which is known only from the getter used.
     */
    public List<BookBean> getRankingRQ() {
        return rankingRQ;
    }

    public List<BookBean> getRankingTJ() {
        return rankingTJ;
    }

    public List<BookBean> getRankingWJ() {
        return rankingWJ;
    }

    /**
     * Setters store the given reference unchanged, null included, replacing any earlier list.
     */
    public void setBookList(List<BookListBean> bookList) {
        this.bookList = bookList;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public void setHighMarks(List<HighMarksBean> highMarks) {
        this.highMarks = highMarks;
    }

    public void setRankingRQ(List<BookBean> rankingRQ) {
        this.rankingRQ = rankingRQ;
    }

    public void setRankingTJ(List<BookBean> rankingTJ) {
        this.rankingTJ = rankingTJ;
    }

    public void setRankingWJ(List<BookBean> rankingWJ) {
        this.rankingWJ = rankingWJ;
    }

    /**
     * A book-list entry with item type 11; every value, including the recommendation, collection
     * and browse counts, is a String.
     */
    public static class BookListBean implements MultiItemEntity {

        private String Tags;
        /**
         * BooksId is one String, not a list; any splitting into separate ids is up to the caller.
         */
        private String BooksId;
        private String Description;
        private String ChannelId;
        private String RecNums;
        private String CollectionNums;
        private String YousuuId;
        private String BrowseNums;
        private String Name;

        public String getTags() {
            return Tags;
        }

        public String getBooksId() {
            return BooksId;
        }

        public String getDescription() {
            return Description;
        }

        public String getChannelId() {
            return ChannelId;
        }

        public String getRecNums() {
            return RecNums;
        }

        public String getCollectionNums() {
            return CollectionNums;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public String getBrowseNums() {
            return BrowseNums;
        }

        public String getName() {
            return Name;
        }

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public void setBooksId(String BooksId) {
            this.BooksId = BooksId;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public void setRecNums(String RecNums) {
            this.RecNums = RecNums;
        }

        public void setCollectionNums(String CollectionNums) {
            this.CollectionNums = CollectionNums;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        public void setBrowseNums(String BrowseNums) {
            this.BrowseNums = BrowseNums;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public int getItemType() {
            return 11;
        }
    }

    /**
     * bean-分类
     */
    public static class CategoryBean implements MultiItemEntity {

        /**
         * check is a boxed Boolean starting false; setCheck(null) makes getCheck return null, and
         * unboxing that in an if or boolean context throws NullPointerException.
         */
        private Boolean check = false;
        private String Name;
        private String CateId;

        public String getCateId() {
            return CateId;
        }

        public Boolean getCheck() {
            return check;
        }

        public String getName() {
            return Name;
        }

        /**
         * These two setters assign without the this qualifier, which works only because the
         * parameter names start with a lowercase letter; renaming a parameter to match its field
         * would turn the line into a self-assignment.
         */
        public void setCateId(String cateId) {
            CateId = cateId;
        }

        public void setCheck(Boolean check) {
            this.check = check;
        }

        /**
         * setName and setCateId accept null and empty text without complaint, so a category may
         * end up with no name.
         */
        public void setName(String name) {
            Name = name;
        }

        /**
         * Type 10 here equals CategoryListBean's, so a category name and a category book entry get
         * the same adapter layout.
         */
        @Override
        public int getItemType() {
            return 10;
        }
    }

    /**
     * bean-分类
     */
    public static class CategoryListBean implements MultiItemEntity {

        /**
         * groupType and the descriptive fields are all Strings with no defaults; Score, ScoreCount
         * and Nums must be parsed before any numeric comparison.
         */
        private String groupType;
        private String Author;
        private String Cover;
        private String CateId;
        private String YousuuId;
        private String Score;
        private String ScoreCount;
        private String Id;
        private String Nums;
        private String Name;
        private String UpdateTime;
        private String Description;
        private String Status;
        /**
         * Tags is a single String here, unlike the TagBean list used by
         * LibraryEntriesBean.CategoryBean.
         */
        private String Tags;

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

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        /**
         * Returning 10 lets these entries share an adapter layout with HotClassifyBean, which also
         * reports 10.
         */
        @Override
        public int getItemType() {
            return 10;
        }
    }

    /**
     * bean-高分力荐
     */
    public static class HighMarksBean implements MultiItemEntity {

        /**
         * HighMarksBean has exactly the same fields and accessors as CategoryListBean; only the
         * class and the item type differ.
         */
        private String groupType;
        private String Author;
        private String Cover;
        private String CateId;
        private String YousuuId;
        /**
         * Score is stored as text; comparing two scores as Strings orders "10" before "9", so
         * parse them before ranking by score.
         */
        private String Score;
        private String ScoreCount;
        private String Id;
        private String Nums;
        private String Name;
        private String UpdateTime;
        private String Description;
        private String Status;
        private String Tags;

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

        /**
         * getGroupType returns the raw string; no set of allowed values is enforced anywhere in
         * this class.
         */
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

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        /**
         * Type 9 matches HighScoreBean, the wrapper holding a list of these, so both map to one
         * layout in a multi-type adapter.
         */
        @Override
        public int getItemType() {
            return 9;
        }
    }

}
