/*
 * Models a library response split into four lists: categories, completed books, excellent books
 * and popular books, each element type being a static nested class. Every nested class except
 * TagBean implements MultiItemEntity and returns a fixed item type (popular 1, category 2,
 * excellent 3, complete 4), so elements from all four lists can be mixed into one multi-type
 * adapter list and each still picks its own layout. All fields are plain references set through
 * setters; nothing is computed or validated, and numeric-looking values such as scores and counts
 * are kept as Strings.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LibraryEntriesBean {
    /**
     * Lists stay null until their setters run, so callers must null-check before iterating;
     * nothing here substitutes an empty list.
     */
    private List<CategoryBean> category;
    /**
     * 完本
     */
    private List<CompleteBean> complete;
    /**
     * 精品书籍
     */
    private List<ExcellentBean> excellent;
    /**
     * 热门
     */
    private List<PopularBean> popular;

    /**
     * Each getter returns the stored list itself rather than a copy, so adding or removing
     * elements through it changes this bean.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * getComplete, getExcellent and getPopular may each return null independently; one list being
     * set says nothing about the others.
     */
    public List<CompleteBean> getComplete() {
        return complete;
    }

    public List<ExcellentBean> getExcellent() {
        return excellent;
    }

    public List<PopularBean> getPopular() {
        return popular;
    }

    /**
     * Setters keep the passed reference as is, including null, and do not copy it or merge it with
     * the previous list.
     */
    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setComplete(List<CompleteBean> complete) {
        this.complete = complete;
    }

    public void setExcellent(List<ExcellentBean> excellent) {
        this.excellent = excellent;
    }

    public void setPopular(List<PopularBean> popular) {
        this.popular = popular;
    }

    /**
     * A category entry with its tags, reported as item type 2.
     */
    public static class CategoryBean  implements MultiItemEntity{

        /**
         * All identifiers, timestamps and the hot value are held as unparsed Strings; any numeric
         * or date use needs conversion by the caller, which must handle null and malformed text.
         */
        private String YousuuId;
        private String Version;
        private String Id;
        private String Name;
        private String CreateTime;
        private String ChannelId;
        private String hot;
        /**
         * Tag is the only nested list in this class; it is null until set, and each element is a
         * TagBean.
         */
        private List<TagBean> Tag;

        public String getYousuuId() {
            return YousuuId;
        }

        public String getVersion() {
            return Version;
        }

        /**
         * Id is a String distinct from YousuuId; neither is checked for uniqueness, so duplicates
         * across entries are kept as given.
         */
        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getChannelId() {
            return ChannelId;
        }

        public String getHot() {
            return hot;
        }

        /**
         * Returns the stored tag list directly, or null if it was never set, so an empty list and
         * a missing one are different states.
         */
        public List<TagBean> getTag() {
            return Tag;
        }

        /**
         * The parameter has the same name as the field, so the this qualifier is required; without
         * it the assignment would write the parameter to itself and leave the field unchanged. The
         * same holds for every setter in these classes whose parameter matches its field.
         */
        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setTag(List<TagBean> Tag) {
            this.Tag = Tag;
        }

        /**
         * The fixed value 2 keeps categories distinct from the other three entry kinds here, which
         * return 1, 3 and 4.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        /**
         * Plain tag data nested under a category; unlike its siblings it does not implement
         * MultiItemEntity, so it cannot be placed directly in a multi-type adapter list.
         */
        public static class TagBean {

            /**
             * count and classId are primitive ints, so an unset value reads as 0 rather than null,
             * and a real 0 cannot be told apart from a missing one.
             */
            private int count;
            private String className;
            private int classId;
            /**
             * The remaining tag fields are Strings, repeating several names used by CategoryBean
             * for the tag's own values.
             */
            private String ChannelId;
            private String CreateTime;
            private String YousuuId;
            private String hot;

            public int getCount() {
                return count;
            }

            public String getClassName() {
                return className;
            }

            public int getClassId() {
                return classId;
            }

            public String getChannelId() {
                return ChannelId;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public String getYousuuId() {
                return YousuuId;
            }

            public String getHot() {
                return hot;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public void setChannelId(String ChannelId) {
                this.ChannelId = ChannelId;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public void setYousuuId(String YousuuId) {
                this.YousuuId = YousuuId;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }
        }
    }

    /**
     * A completed-book entry with item type 4; its fields match ExcellentBean one for one, and the
     * two differ only in the item type reported.
     */
    public static class CompleteBean implements MultiItemEntity {

        private String Author;
        private String Cover;
        private String CateId;
        private String YousuuId;
        /**
         * Score and ScoreCount are Strings, so sorting or comparing them as text gives lexical
         * order, for example "10" before "9"; parse them first for numeric work.
         */
        private String Score;
        private String ScoreCount;
        private String Id;
        private String Nums;
        private String Name;
        private String UpdateTime;
        private String Description;
        private String Status;
        private String CateName;
        /**
         * underline is the only field here with a lowercase first letter; it is stored and
         * returned like the others, with no interpretation.
         */
        private String underline;

        public String getAuthor() {
            return Author;
        }

        public String getCover() {
            return Cover;
        }

        public String getCateId() {
            return CateId;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public String getScore() {
            return Score;
        }

        public String getScoreCount() {
            return ScoreCount;
        }

        public String getId() {
            return Id;
        }

        public String getNums() {
            return Nums;
        }

        public String getName() {
            return Name;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getDescription() {
            return Description;
        }

        public String getStatus() {
            return Status;
        }

        public String getCateName() {
            return CateName;
        }

        public String getUnderline() {
            return underline;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setCateId(String CateId) {
            this.CateId = CateId;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setScoreCount(String ScoreCount) {
            this.ScoreCount = ScoreCount;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setNums(String Nums) {
            this.Nums = Nums;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setCateName(String CateName) {
            this.CateName = CateName;
        }

        public void setUnderline(String underline) {
            this.underline = underline;
        }

        /**
         * Returning 4 distinguishes completed books from excellent books (3), even though the two
         * classes carry identical data.
         */
        @Override
        public int getItemType() {
            return 4;
        }
    }

    /**
     * An excellent-book entry with the same fields and accessors as CompleteBean, reported as item
     * type 3.
     */
    public static class ExcellentBean implements MultiItemEntity {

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
        private String CateName;
        private String underline;

        public String getAuthor() {
            return Author;
        }

        public String getCover() {
            return Cover;
        }

        public String getCateId() {
            return CateId;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public String getScore() {
            return Score;
        }

        public String getScoreCount() {
            return ScoreCount;
        }

        public String getId() {
            return Id;
        }

        public String getNums() {
            return Nums;
        }

        public String getName() {
            return Name;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getDescription() {
            return Description;
        }

        public String getStatus() {
            return Status;
        }

        public String getCateName() {
            return CateName;
        }

        public String getUnderline() {
            return underline;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setCateId(String CateId) {
            this.CateId = CateId;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setScoreCount(String ScoreCount) {
            this.ScoreCount = ScoreCount;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setNums(String Nums) {
            this.Nums = Nums;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setCateName(String CateName) {
            this.CateName = CateName;
        }

        public void setUnderline(String underline) {
            this.underline = underline;
        }

        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * A popular-book entry; compared with CompleteBean it has no Score, ScoreCount or UpdateTime,
     * and it adds groupType.
     */
    public static class PopularBean implements MultiItemEntity {

        private String Author;
        private String Cover;
        private String CateId;
        private String YousuuId;
        private String Id;
        /**
         * Nums is a String like the other counts; callers parsing it must handle null and
         * non-numeric text.
         */
        private String Nums;
        private String Name;
        private String Description;
        private String Status;
        private String CateName;
        private String underline;
        /**
         * groupType is an extra String with no logic attached; it is only stored and returned.
         */
        private String groupType;

        public String getAuthor() {
            return Author;
        }

        public String getCover() {
            return Cover;
        }

        public String getCateId() {
            return CateId;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public String getId() {
            return Id;
        }

        public String getNums() {
            return Nums;
        }

        public String getName() {
            return Name;
        }

        public String getDescription() {
            return Description;
        }

        public String getStatus() {
            return Status;
        }

        public String getCateName() {
            return CateName;
        }

        public String getUnderline() {
            return underline;
        }

        public String getGroupType() {
            return groupType;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public void setCateId(String CateId) {
            this.CateId = CateId;
        }

        public void setYousuuId(String YousuuId) {
            this.YousuuId = YousuuId;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setNums(String Nums) {
            this.Nums = Nums;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setCateName(String CateName) {
            this.CateName = CateName;
        }

        public void setUnderline(String underline) {
            this.underline = underline;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        /**
         * Item type 1 is the lowest value used by the entry classes in this file.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
