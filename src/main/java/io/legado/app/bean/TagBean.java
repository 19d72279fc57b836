package io.legado.app.bean;

/**
 * A tag: a category with its book count, or a filter option (classId, sort) that can be selected.
 */
public class TagBean {

    private String className;
    private int classId;
    private int count;
    private String sort;
    private boolean select;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCount() {
        return count;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
