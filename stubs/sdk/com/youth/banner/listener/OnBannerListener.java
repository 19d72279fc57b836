// Stand-in for Banner 1.x (com.youth.banner, not served in this API): click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
