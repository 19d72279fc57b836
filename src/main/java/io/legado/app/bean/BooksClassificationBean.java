package io.legado.app.bean;

import java.util.List;

/**
 * Book categories of the boy (man) and girl (woman) channels.
 */
public class BooksClassificationBean {

    private List<HumanBean> man;
    private List<HumanBean> woman;

    public List<HumanBean> getMan() {
        return man;
    }

    public List<HumanBean> getWoman() {
        return woman;
    }

    /**
     * One category. YousuuId is the numeric category id as a String; Cover, BookName and
     * BookAuthor describe the book shown for it; Count is its number of books.
     */
    public static class HumanBean {

        private String Name;
        private String YousuuId;
        private String Cover;
        private String BookName;
        private String BookAuthor;
        private String Count;

        public String getName() {
            return Name;
        }

        public String getYousuuId() {
            return YousuuId;
        }

        public String getCover() {
            return Cover;
        }

        public String getBookName() {
            return BookName;
        }

        public String getBookAuthor() {
            return BookAuthor;
        }

        public String getCount() {
            return Count;
        }
    }
}
