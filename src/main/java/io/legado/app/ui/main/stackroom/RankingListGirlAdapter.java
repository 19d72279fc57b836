/*
 * Binds RankingListCoverBean.WomanBean entries to item_ranking_list cells, loading each cover and
 * picking a ranking badge from the key, just as RankingListBoyAdapter does for ManBean.
 */
package io.legado.app.ui.main.stackroom;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.RankingListCoverBean;
import io.legado.app.ui.widget.image.CoverImageView;

/**
 * 女生
 */
public class RankingListGirlAdapter extends BaseQuickAdapter<RankingListCoverBean.WomanBean, BaseViewHolder> {

    /**
     * Supplies the resources for the badge drawables.
     */
    private Activity activity;

    public RankingListGirlAdapter(Activity activity) {
        super(R.layout.item_ranking_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingListCoverBean.WomanBean item) {
        CoverImageView coverImageView = helper.getView(R.id.iv_image);
        ImageView ivTabe = helper.getView(R.id.iv_tabe);
        coverImageView.load(item.getCover(),item.getBookName(),item.getAuthor());
        // Only recommend, popularity, number and collection set a badge; other keys leave the
        // background as it was, and a null key throws NullPointerException.
        switch (item.getKey()) {
            case "recommend":
                ivTabe.setBackground(activity.getResources().getDrawable(R.mipmap.icon_tuijianbang));
                break;
            case "popularity":
                ivTabe.setBackground(activity.getResources().getDrawable(R.mipmap.icon_renqibang));
                break;
            case "number":
                ivTabe.setBackground(activity.getResources().getDrawable(R.mipmap.icon_zishubang));
                break;
            case "collection":
                ivTabe.setBackground(activity.getResources().getDrawable(R.mipmap.icon_shoucangbang));
                break;
        }

    }
}
