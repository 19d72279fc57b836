/*
 * Binds each classification entry to a row with a cover image, the name and a book count. The
 * cover view receives the name and author along with the cover, which it can use when loading.
 */
package io.legado.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.BooksClassificationBean;
import io.legado.app.ui.widget.image.CoverImageView;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<BooksClassificationBean.HumanBean, BaseViewHolder> {
    public ClassifyAdapter(@Nullable List<BooksClassificationBean.HumanBean> data) {
        super(R.layout.item_classify, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BooksClassificationBean.HumanBean item) {
        CoverImageView coverImageView = helper.getView(R.id.cover_iv);
        coverImageView.load(item.getCover(), item.getName(), item.getBookAuthor());
        // The count gets the "本" suffix, so a count of 12 displays as "12本".
        helper.setText(R.id.classify_name_tv, item.getName())
                .setText(R.id.num_tv, item.getCount() + "本");
    }
}
