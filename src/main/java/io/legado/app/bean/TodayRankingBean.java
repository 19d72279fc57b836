/*
 * Groups three lists of BookBean under separate fields and marks the object as one item of a
 * multi-type list through MultiItemEntity, where getItemType always reports the same type.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TodayRankingBean implements MultiItemEntity {

    private List<BookBean> rankingRQ;
    private List<BookBean> rankingTJ;
    private List<BookBean> rankingWJ;

    public List<BookBean> getRankingRQ() {
        return rankingRQ;
    }

    public List<BookBean> getRankingTJ() {
        return rankingTJ;
    }

    public List<BookBean> getRankingWJ() {
        return rankingWJ;
    }

    public void setRankingRQ(List<BookBean> rankingRQ) {
        this.rankingRQ = rankingRQ;
    }

    public void setRankingTJ(List<BookBean> rankingTJ) {
        this.rankingTJ = rankingTJ;
    }

    public void setRankingWJ(List<BookBean> rankingWJ) {
        this.rankingWJ = rankingWJ;
    }

    @Override
    public int getItemType() {
        // The multi-type adapter looks this value up among its registered item types, so every
        // instance of this class maps to the same entry.
        return 8;
    }

}
