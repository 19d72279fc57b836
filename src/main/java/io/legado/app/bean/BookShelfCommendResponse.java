/*
 * Holds the recommended books as ListBean entries of name and author only, read through getters;
 * there are no setters, covers or ids.
 */
package io.legado.app.bean;

import java.util.List;

/**
 * Books recommended for a new user's shelf.
 */
public class BookShelfCommendResponse {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String Name;
        private String Author;

        public String getName() {
            return Name;
        }

        public String getAuthor() {
            return Author;
        }
    }
}
