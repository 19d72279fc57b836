/*
 * Response of the book-lists page: ListBean entries plus a total. Each ListBean is a
 * MultiItemEntity of view type 2. It holds a name, a book count as a String, Cover previews, tags
 * and a YousuuId. Each Cover carries one book's cover, name and author.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BookListRet {

    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements MultiItemEntity {

        private String Name;
        private String BookCount;
        private List<Cover> BookCovers;
        private List<TagBean> Tag;
        private String YousuuId;

        public String getName() {
            return Name;
        }

        public String getBookCount() {
            return BookCount;
        }

        public List<Cover> getBookCovers() {
            return BookCovers;
        }

        public List<TagBean> getTag() {
            return Tag;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        public static class Cover {

            private String Cover;
            private String Name;
            private String Author;

            public String getCover() {
                return Cover;
            }

            public String getName() {
                return Name;
            }

            public String getAuthor() {
                return Author;
            }
        }

        /**
         * Adds nothing to io.legado.app.bean.TagBean. The fully qualified name is required because
         * this nested class has the same simple name; a plain TagBean written inside ListBean
         * would resolve to this nested class rather than the top-level one.
         */
        public static class TagBean extends io.legado.app.bean.TagBean {
        }
    }
}
