/*
 * Wraps a list of LibraryEntriesBeanNew.BookListBean as one adapter item of fixed view type 11, so
 * the whole group forms a single item.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 精品书单
 */
public class BoutiqueBean implements MultiItemEntity {

    private List<LibraryEntriesBeanNew.BookListBean> bookList;

    public List<LibraryEntriesBeanNew.BookListBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<LibraryEntriesBeanNew.BookListBean> bookList) {
        this.bookList = bookList;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
