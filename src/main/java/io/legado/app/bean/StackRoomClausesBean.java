package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title of the stack room, view type 0. A non-empty conceal hides the title's
 * right-hand block.
 */
public class StackRoomClausesBean implements MultiItemEntity {

    private String rightText;
    private String conceal;

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getConceal() {
        return conceal;
    }

    public void setConceal(String conceal) {
        this.conceal = conceal;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
