/*
 * Wraps category names and category book entries from LibraryEntriesBeanNew into one list entry
 * with item type 10.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HotClassifyBean implements MultiItemEntity {

    private List<LibraryEntriesBeanNew.CategoryBean> category;
    private List<LibraryEntriesBeanNew.CategoryListBean> categoryList;

    public List<LibraryEntriesBeanNew.CategoryBean> getCategory() {
        return category;
    }

    public List<LibraryEntriesBeanNew.CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategory(List<LibraryEntriesBeanNew.CategoryBean> category) {
        this.category = category;
    }

    public void setCategoryList(List<LibraryEntriesBeanNew.CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public int getItemType() {
        // CategoryBean and CategoryListBean also return 10, so a multi-type adapter gives all
        // three the same layout.
        return 10;
    }
}
