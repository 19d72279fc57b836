/*
 * Binds recommended books to dialog rows showing the cover, name, description and tags, with an
 * add-to-bookshelf icon. The icon and the whole row are separate child click targets, so a handler
 * can tell adding a book apart from opening it.
 */
package io.legado.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.RecommendBookResponse;
import io.legado.app.ui.widget.image.CoverImageView;

import java.util.List;

public class RecommendBookAdapter extends BaseQuickAdapter<RecommendBookResponse.ListBean, BaseViewHolder> {
    public RecommendBookAdapter(@Nullable List<RecommendBookResponse.ListBean> data) {
        super(R.layout.item_recommend_dialog, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RecommendBookResponse.ListBean item) {
        // Two click targets are registered, and the listener tells them apart by view id.
        helper.addOnClickListener(R.id.add_bookshelf_iv)
                .addOnClickListener(R.id.item_recommend_dialog_layout);
        CoverImageView coverImageView = helper.getView(R.id.cover_iv);
        coverImageView.load(item.getCover(), item.getName(), item.getAuthor());
        // The gray icon marks a book already on the shelf. Both branches set an image, so recycled
        // rows show the correct state.
        if (item.getInBookshelf()) {
            helper.setImageResource(R.id.add_bookshelf_iv, R.mipmap.add_bookshelf_gray_icon);
        } else {
            helper.setImageResource(R.id.add_bookshelf_iv, R.mipmap.add_bookshelf_icon);
        }

        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_book_desc, item.getDescription())
                .setText(R.id.tv_book_type, item.getTags());
    }
}
