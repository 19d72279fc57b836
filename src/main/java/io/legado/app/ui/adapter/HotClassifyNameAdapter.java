/*
 * Binds category names as selectable chips for a filter row. Each item's check flag chooses the
 * selected style (filled background, white text) or the unselected style (outlined background,
 * gray text). The chip itself is the child click target, so the click handler is expected to
 * update the flags and refresh the list.
 */
package io.legado.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.LibraryEntriesBeanNew;

import java.util.ArrayList;

public class HotClassifyNameAdapter extends BaseQuickAdapter<LibraryEntriesBeanNew.CategoryBean, BaseViewHolder> {
    public HotClassifyNameAdapter(@Nullable ArrayList<LibraryEntriesBeanNew.CategoryBean> data) {
        super(R.layout.item_classify_name, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LibraryEntriesBeanNew.CategoryBean item) {
        helper.addOnClickListener(R.id.classify_name_tv);
        helper.setText(R.id.classify_name_tv, item.getName());
        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // other state's style.
        if (item.getCheck()) {
            helper.setBackgroundRes(R.id.classify_name_tv, R.drawable.bg_2a76f4_20);
            helper.setTextColor(R.id.classify_name_tv,mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.classify_name_tv, R.drawable.bg_d4d9df_stroke_14);
            helper.setTextColor(R.id.classify_name_tv,mContext.getResources().getColor(R.color.color_gray));
        }

    }
}
