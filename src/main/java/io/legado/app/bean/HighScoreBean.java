/*
 * Wraps a list of LibraryEntriesBeanNew.HighMarksBean, null until set, as one adapter entry of
 * type 9, the same type each HighMarksBean reports.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 高分力荐
 */
public class HighScoreBean implements MultiItemEntity {

    private List<LibraryEntriesBeanNew.HighMarksBean> highMarks;

    public List<LibraryEntriesBeanNew.HighMarksBean> getHighMarks() {
        return highMarks;
    }

    public void setHighMarks(List<LibraryEntriesBeanNew.HighMarksBean> highMarks) {
        this.highMarks = highMarks;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
