package io.legado.app.bean;

/**
 * A text page (agreement, policy, notice); Content is HTML.
 */
public class WebViewBean {

    private String Content;

    public String getContent() {
        return Content;
    }
}
