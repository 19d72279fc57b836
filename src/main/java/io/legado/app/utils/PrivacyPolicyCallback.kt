/*
 * Receives the privacy text request started by showPrivacyPolicyDialog. On status 200 it renders
 * the returned HTML into the list text view and shows the dialog. Any other status leaves the text
 * unchanged and does not show the dialog from here.
 */
package io.legado.app.utils

import android.app.Activity
import android.text.Html
import android.widget.TextView
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.bean.WebViewBean
import io.legado.app.network.NetResponse

class PrivacyPolicyCallback(
    private val listTv: TextView,
    private val dialog: DialogHelper.CommonDialog,
    context: Activity,
    netView: NetView
) : NetSubscriber<WebViewBean>(netView, false, true) {

    override fun onNext(t: NetResponse<WebViewBean>) {
        super.onNext(t)
        if (t.Status == 200) {
            listTv.text = Html.fromHtml(t.Result.content)
            // The dialog is already showing from its builder, so this call only reapplies the
            // full-screen size.
            dialog.show()
        }
    }
}
