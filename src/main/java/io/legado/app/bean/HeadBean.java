/*
 * List entry carrying no data, reporting the fixed adapter item type 6.
 */
package io.legado.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeadBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 6;
    }

}
