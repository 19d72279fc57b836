/*
 * Holds a mutable map from string keys to integer counts, starting empty rather than null.
 */
package io.legado.app.bean;

import java.util.HashMap;

public class ClassifyClickNumBean {

    private HashMap<String, Integer> clickNum = new HashMap<>();


    public HashMap<String, Integer> getClickNum() {
        return clickNum;
    }

    public void setClickNum(HashMap<String, Integer> clickNum) {
        this.clickNum = clickNum;
    }
}
