/*
 * Opens a page inside the app: start passes the url and a status bar colour resource, and initData
 * styles the bar, sets up the WebView and loads the page.
 */
package io.legado.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R
import io.legado.app.base.BaseActivity
import kotlinx.android.synthetic.main.activity_app_web.*

/** In-app web page: shows the url in a WebView, with the page title in the bar. */
class AppWebActivity : BaseActivity(R.layout.activity_app_web) {

    override fun initData(savedInstanceState: Bundle?) {
        // statusBarColor is a colour resource id, not a colour value; the white resource is used
        // when the extra is absent.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, intent.getIntExtra("statusBarColor", R.color.white)))
        StatusBarUtil.setLightMode(this)
        imgBack.setOnClickListener { finish() }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.webViewClient = WebViewClient()
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                txttile.text = title
            }
        }
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back steps through the WebView's page history first and leaves the activity only when
        // there is nothing to go back to.
        if (web_view.canGoBack()) web_view.goBack() else super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, url: String, statusBarColor: Int) {
            activity.startActivity(
                Intent(activity, AppWebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("statusBarColor", statusBarColor)
            )
        }
    }
}
