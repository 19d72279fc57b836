/*
 * Shows one of two agreement texts fetched from the server in a WebView. initData reads the int
 * extra "type": 1 sets the user-agreement title and requests "Usercontract", 2 sets the
 * privacy-policy title and requests "Secretcontract", and any other value sets no title and loads
 * nothing. loadContract binds the request to this activity's lifecycle. A response with Status 200
 * has its content wrapped into an HTML page and loaded, and otherwise the LoadingLayout shows a
 * failure screen.
 */
package io.legado.app.ui.welcome

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.jaeger.library.StatusBarUtil
import com.melrovex.calculator.novel.R
import io.legado.app.App
import io.legado.app.base.BaseActivity
import io.legado.app.bean.WebViewBean
import io.legado.app.network.NetResponse
import io.legado.app.ui.widget.refreshLayout.LoadingLayout
import io.legado.app.api.NetSubscriber
import io.legado.app.api.RequestBinder

class WebTextUI: BaseActivity(R.layout.activity_web_text_ui){
    private var viewCache: HashMap<Int, View?>? = null
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(R.color.FBFCFD))
        StatusBarUtil.setLightMode(this)
        val type : Int= intent.getIntExtra("type",0)

        if (type == 1 ){
        (getView(R.id.txttile) as TextView).text="用户服务协议"
        loadContract("Usercontract")

        }else if (type ==2){
            (getView(R.id.txttile) as TextView).text="隐私政策"
            loadContract("Secretcontract")
        }

        (getView(R.id.imgBack) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    /**
     * Adds a device-width, non-zoomable viewport and caps images at 100% width, so server HTML
     * fits the screen without horizontal scrolling.
     */
    private fun wrapInHtml(content: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; " +
                "height:auto;}</style></head><body>$content</body></html>"
    }

    fun loadContract(contract:String){
        RequestBinder.bindLifecycle(App.api.getWebViewInfo(contract),object : NetSubscriber<WebViewBean>(this,false,true){
            override fun onNext(t: NetResponse<WebViewBean>) {
                super.onNext(t)
                // Only Status 200 counts as success. Any other status and a thrown error both show
                // the same no-network message, with fail_to_load and no_network as their
                // respective images.
                if(t.Status==200){
                    val htmlPage = wrapInHtml(t.Result.content)
                    (getView(R.id.web_introduction)as WebView).loadDataWithBaseURL(null, htmlPage, "text/html", "utf-8", null)
             }else{
                    (getView(R.id.loading_frame) as LoadingLayout).showFailed(R.mipmap.fail_to_load,"没有网络，请检查你的网络设置")
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (getView(R.id.loading_frame) as LoadingLayout).showFailed(R.mipmap.no_network,"没有网络，请检查你的网络设置")
            }
        }, 0L)

    }

    /**
     * The first lookup of an id calls findViewById and stores the result, and later calls reuse
     * it. A null result is stored but looked up again next time, since get returns null for it.
     */
    fun getView(id: Int): View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

}
