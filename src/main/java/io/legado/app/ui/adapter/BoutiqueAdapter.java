/*
 * Binds each book-list entry to the boutique child layout, showing its name and registering the
 * item layout as a child click target. Clicks therefore reach the adapter's child-click listener
 * rather than the plain item-click one.
 */
package io.legado.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.LibraryEntriesBeanNew;

import java.util.ArrayList;

public class BoutiqueAdapter extends BaseQuickAdapter<LibraryEntriesBeanNew.BookListBean, BaseViewHolder> {
    public BoutiqueAdapter(@Nullable ArrayList<LibraryEntriesBeanNew.BookListBean> data) {
        super(R.layout.item_boutique_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LibraryEntriesBeanNew.BookListBean item) {
        helper.addOnClickListener(R.id.item_boutique_layout);
        helper.setText(R.id.book_name_tv, item.getName());
    }
}
