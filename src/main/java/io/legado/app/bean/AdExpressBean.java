package io.legado.app.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An ad row of a multi-type list; the view type is the one the list's adapter uses for ads.
 */
public class AdExpressBean implements MultiItemEntity {

    private final int itemType;
    private TTNativeExpressAd expressAd;

    public AdExpressBean(int itemType, TTNativeExpressAd expressAd) {
        this.itemType = itemType;
        this.expressAd = expressAd;
    }

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
