/*
 * Binds each HumanBean to an item_library_classification cell, showing its name and cover with the
 * same binding as LibraryClassificationBoyAdapter, so both lists render alike.
 */
package io.legado.app.ui.main.stackroom;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.BooksClassificationBean;
import io.legado.app.ui.widget.image.CoverImageView;

public class LibraryClassificationGirlAdapter extends BaseQuickAdapter<BooksClassificationBean.HumanBean, BaseViewHolder> {
    public LibraryClassificationGirlAdapter(Activity activity) {
        super(R.layout.item_library_classification);
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksClassificationBean.HumanBean item) {
        // Cover loading takes the cover, the book name and the author in that order.
        helper.setText(R.id.tv_name, item.getName());
        ((CoverImageView) helper.getView(R.id.iv_image)).load(item.getCover(), item.getBookName(), item.getBookAuthor());

    }
}
