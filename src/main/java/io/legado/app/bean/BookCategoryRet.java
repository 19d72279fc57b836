/*
 * Mutable model of one filter-panel group: a title, its TagBean options, a multi-select flag and
 * two ints. The two ints have different jobs. getItemType returns _itemType, which a
 * BaseRecyclerViewAdapterHelper multi-type adapter uses to pick the layout. type records which
 * kind of filter the group is.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A tag group of the filter panel. check true allows several selected tags. type: 22 category,
 * 23 status, 24 word count, 25 update time, 26 sort.
 */
public class BookCategoryRet implements MultiItemEntity {

    private boolean check;
    private String title;
    private List<TagBean> list;
    /**
     * The view type reported by getItemType. It is kept apart from type, so setting type alone
     * leaves the group's layout unchanged.
     */
    private int _itemType;
    private int type;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TagBean> getList() {
        return list;
    }

    public void setList(List<TagBean> list) {
        this.list = list;
    }

    public int get_itemType() {
        return _itemType;
    }

    public void set_itemType(int _itemType) {
        this._itemType = _itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return _itemType;
    }
}
