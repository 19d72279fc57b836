/*
 * Holds the share settings as a list of Key/Value String pairs; no map is built, so finding a
 * setting means scanning the list for its Key.
 */
package io.legado.app.bean;

import java.util.List;

/**
 * Share settings as key/value entries, e.g. "copyTxt" and "imgUrl".
 */
public class ShareConfigBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }
    }
}
