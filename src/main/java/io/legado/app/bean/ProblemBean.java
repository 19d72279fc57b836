/*
 * Holds a list of ListBean entries, each a question Title with its Content answer as Strings,
 * exposed only through getters.
 */
package io.legado.app.bean;

import java.util.List;

/**
 * Help-centre questions with their answers.
 */
public class ProblemBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }
    }
}
