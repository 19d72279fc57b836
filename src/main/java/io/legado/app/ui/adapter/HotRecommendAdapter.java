/*
 * Binds hot-recommendation entries for the search screen, showing the cover, name, tags and an
 * optional score. The whole item is registered as a child click target.
 */
package io.legado.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.SearchHotRecommendResponse;
import io.legado.app.ui.widget.image.CoverImageView;

import java.util.ArrayList;

public class HotRecommendAdapter extends BaseQuickAdapter<SearchHotRecommendResponse.HotBean, BaseViewHolder> {
    public HotRecommendAdapter(@Nullable ArrayList<SearchHotRecommendResponse.HotBean> data) {
        super(R.layout.item_search_recommend, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchHotRecommendResponse.HotBean item) {
        helper.addOnClickListener(R.id.item_search_hot_recommend);
        CoverImageView coverImageView = helper.getView(R.id.cover_iv);
        coverImageView.load(item.getCover(), item.getName(), item.getAuthor());

        // The score is stored in tenths, so "78" shows as "7.8". Empty or "0" hides the score
        // layout.
        if (!TextUtils.isEmpty(item.getScore()) && !item.getScore().equals("0")) {
            helper.setVisible(R.id.book_score_layout, true);
            helper.setText(R.id.book_score_tv, "" + Float.parseFloat(item.getScore()) / 10);
        } else {
            helper.setVisible(R.id.book_score_layout, false);
        }


        // Unlike the ranking and high-score adapters, the full tags string is shown here without
        // being split on commas.
        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.book_label_tv, item.getTags());
    }
}
