/*
 * Holds one cover entry per ranking for each channel, man and woman; each entry gives a cover, a
 * book name, an author and the ranking Key.
 */
package io.legado.app.bean;

import java.util.List;

/**
 * Covers of the rankings of both channels. Key is "recommend", "popularity", "number" or
 * "collection".
 */
public class RankingListCoverBean {

    private List<ManBean> man;
    private List<WomanBean> woman;

    public List<ManBean> getMan() {
        return man;
    }

    public List<WomanBean> getWoman() {
        return woman;
    }

    public static class ManBean {

        private String Cover;
        private String BookName;
        private String Author;
        private String Key;

        public String getCover() {
            return Cover;
        }

        public String getBookName() {
            return BookName;
        }

        public String getAuthor() {
            return Author;
        }

        public String getKey() {
            return Key;
        }
    }

    /**
     * Identical to ManBean in fields and getters, so code written for ManBean also accepts
     * WomanBean entries.
     */
    public static class WomanBean extends ManBean {
    }
}
