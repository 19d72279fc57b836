/*
 * Response of a book-list detail: an InfoBean header, the page's ListDetailBean books and a total.
 * Both nested types are MultiItemEntity with fixed view types, 11 and 21, so one multi-type
 * adapter can show the header and the books in a single list. ListDetailBean inherits every field
 * and getter of ClassificationDetailsBean.ListBean and changes only the view type.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BookListDetailRet {

    private InfoBean info;
    private List<ListDetailBean> list;
    private int total;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListDetailBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Header of a book list, view type 11.
     */
    public static class InfoBean implements MultiItemEntity {

        private String Name;
        private String Description;
        private List<TagBean> Tag;
        private String RecNums;

        public String getName() {
            return Name;
        }

        public String getDescription() {
            return Description;
        }

        public List<TagBean> getTag() {
            return Tag;
        }

        public String getRecNums() {
            return RecNums;
        }

        @Override
        public int getItemType() {
            return 11;
        }
    }

    /**
     * A book of the list: the same entry as a category listing, view type 21.
     */
    public static class ListDetailBean extends ClassificationDetailsBean.ListBean {

        @Override
        public int getItemType() {
            // Overrides the parent's 2, so these rows take a layout of their own in a shared
            // adapter.
            return 21;
        }
    }
}
