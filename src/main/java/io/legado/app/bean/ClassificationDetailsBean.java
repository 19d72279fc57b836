/*
 * Response of a category listing: a list of ListBean book rows read through getters. ListBean is
 * also the base of BookListDetailRet.ListDetailBean, which inherits every field and getter and
 * overrides only the view type. A field added here therefore appears in book-list details too.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ClassificationDetailsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A book row, view type 2. Nums is the word count as a numeric String; Status is "0"
     * (serialising), "1" (finished) or "2" (abandoned).
     */
    public static class ListBean implements MultiItemEntity {

        /**
         * Parse Nums before comparing or sorting: as Strings, "900" sorts after "10000".
         */
        private String Nums;
        private String Name;
        private String Description;
        private String Author;
        private String CateName;
        private String Cover;
        private String Status;

        public String getNums() {
            return Nums;
        }

        public String getName() {
            return Name;
        }

        public String getDescription() {
            return Description;
        }

        public String getAuthor() {
            return Author;
        }

        public String getCateName() {
            return CateName;
        }

        public String getCover() {
            return Cover;
        }

        public String getStatus() {
            return Status;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
