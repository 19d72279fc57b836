/*
 * Receives the share configuration requested by showShareBoxDialog. On status 200 it applies the
 * returned key/value list and then shows the dialog. Any other status never shows it.
 */
package io.legado.app.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.base.BaseActivity
import io.legado.app.bean.ShareConfigBean
import io.legado.app.network.NetResponse
import kotlin.jvm.internal.Ref

class ShareConfigCallback(
    private val copyText: Ref.ObjectRef<String>,
    private val activity: BaseActivity,
    private val imgUrl: ImageView,
    private val dialog: DialogHelper.CommonDialog,
    netView: NetView
) : NetSubscriber<ShareConfigBean>(netView, false, true) {

    override fun onNext(t: NetResponse<ShareConfigBean>) {
        super.onNext(t)
        if (t.Status == 200) {
            for (k in t.Result.list) {
                // copyTxt becomes the text the copy button copies, and a repeated copyTxt key
                // keeps its last value. imgUrl is loaded into the image view, and any other key is
                // ignored.
                if (k.key == "copyTxt") {
                    copyText.element = k.value
                } else if (k.key == "imgUrl") {
                    // Glide loads the image asynchronously, so it can appear after the dialog is
                    // already showing.
                    Glide.with(activity).load(k.value).into(imgUrl)
                }
            }
            // The dialog is shown after the loop whether or not either key was present.
            dialog.show()
        }
    }
}
