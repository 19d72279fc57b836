/*
 * Binds classification entries to RecyclerView items through BaseQuickAdapter: each HumanBean
 * fills an item_library_classification cell with its name and a cover image.
 */
package io.legado.app.ui.main.stackroom;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.BooksClassificationBean;
import io.legado.app.ui.widget.image.CoverImageView;

public class LibraryClassificationBoyAdapter extends BaseQuickAdapter<BooksClassificationBean.HumanBean, BaseViewHolder> {
    public LibraryClassificationBoyAdapter(Activity activity) {
        super(R.layout.item_library_classification);
    }

    @Override
    protected void convert(BaseViewHolder helper, BooksClassificationBean.HumanBean item) {
        helper.setText(R.id.tv_name, item.getName());
        CoverImageView coverImageView = helper.getView(R.id.iv_image);
        // The cover view receives the cover address, the book name and the author in that order,
        // which is the same argument order every adapter here uses for load.
        coverImageView.load(item.getCover(), item.getBookName(), item.getBookAuthor());
    }
}
