/*
 * Turns the intent that launched this activity into a link, hands it on and always finishes
 * without setting a content view. The intent data is used first. Only when it is absent are the
 * extras read: "Push_Url" is preferred over "url", and a "url" field in the JSON content of a
 * MiPushMessage under "key_message" overrides both. The link is then routed by whether App counts
 * any open activities.
 */
package com.melrovex.calculator.novel

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.xiaomi.mipush.sdk.MiPushMessage
import io.legado.app.App
import io.legado.app.PendingLink
import io.legado.app.WebSchemeRedirect
import io.legado.app.ui.welcome.WelcomeActvity1
import io.legado.app.utils.Logger
import org.json.JSONException
import org.json.JSONObject

class BlankActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        var uri = intent.data
        Logger.logInfo("uri=$uri")
        if (uri == null && bundle != null) {
            var message = bundle.getString("Push_Url")
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty "Push_Url" falls
            // back to "url".
            if (TextUtils.isEmpty(message)) {
                message = bundle.getString("url")
            }
            //推送链接
            if (!TextUtils.isEmpty(message)) {
                uri = Uri.parse(message)
            }
            Logger.logInfo("message=$message  uri=$uri")

            if (intent.getSerializableExtra("key_message") != null && intent.getSerializableExtra("key_message") is MiPushMessage) {
                val msg = intent.getSerializableExtra("key_message") as MiPushMessage
                if (!TextUtils.isEmpty(msg.content)) {

                    try {
                        val json = JSONObject(msg.content)
                        // Runs after the extras, so content {"url":"a"} replaces a "Push_Url"
                        // link; content that is not JSON is printed and ignored, keeping the
                        // earlier uri.
                        if (json.has("url")) uri = Uri.parse(json.getString("url"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        }

        if (uri != null) {
            // With no other activity the app is cold, so the welcome screen starts and the link is
            // stored for later; otherwise it is opened at once.
            if (App.activityCount() == 0) {
                WelcomeActvity1.start(this, false)
                PendingLink.save(uri.toString())
            } else {
                WebSchemeRedirect.handleWebClick(this, uri, true, false, true)
            }
            finish()
        } else{
            finish()
        }
    }
}
