/*
 * Binds the "everyone searches" list, showing each entry's name as a text chip. The first three
 * positions are styled as hot entries with an icon and a highlighted background. The constructor
 * passes no data, so items are supplied later.
 */
package io.legado.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.SearchHotRecommendResponse;

public class EveryOneSearchAdapter extends BaseQuickAdapter<SearchHotRecommendResponse.EveryoneBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchHotRecommendResponse.EveryoneBean item) {
        helper.setText(R.id.book_name_tv, item.getName());
        // Positions 0–2 get the hot icon and the highlighted background. Later positions get the
        // plain background and no icon.
        if (helper.getAdapterPosition() < 3) {
            Drawable hotDrawable = mContext.getResources().getDrawable(R.mipmap.hot_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so they have to be set
            // here. Without them the icon would have zero size and not appear.
            hotDrawable.setBounds(0, 0, hotDrawable.getMinimumWidth(), hotDrawable.getMinimumHeight());
            TextView bookNameTv = helper.getView(R.id.book_name_tv);
            bookNameTv.setCompoundDrawables(hotDrawable, null, null, null);
            helper.setBackgroundRes(R.id.book_name_tv, R.drawable.shape_fillet_btn1);
        } else {
            ((TextView) helper.getView(R.id.book_name_tv)).setCompoundDrawables(null, null, null, null);
            helper.setBackgroundRes(R.id.book_name_tv, R.drawable.search_background_shap1_14);
        }

    }

    /**
     * Protected and takes no list, so callers in this package or subclasses create it and add data
     * afterwards.
     */
    protected EveryOneSearchAdapter() {
        super(R.layout.item_everyone_search);
    }
}
