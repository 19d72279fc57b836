package io.legado.app.bean;

/**
 * A screen-off time choice: its label, its value and whether it is the current one.
 */
public class ScreenTimeBean {

    private String txtTile;
    private int value;
    private boolean selected;

    public String getTxtTile() {
        return txtTile;
    }

    public void setTxtTile(String txtTile) {
        this.txtTile = txtTile;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
