package io.legado.app.ui.main.stackroom

import com.chad.library.adapter.base.entity.MultiItemEntity

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import io.legado.app.ad.express.AdExpressHelper
import io.legado.app.api.NetSubscriber
import io.legado.app.api.NetView
import io.legado.app.base.BaseActivity
import io.legado.app.bean.ClassificationDetailsBean
import io.legado.app.network.NetResponse
import io.legado.app.utils.Logger

import java.util.ArrayList

/**
 * Turns one page response into list rows. Books come from the result with the preloaded ads
 * inserted among them. Any error goes to the listener's onError.
 */
class ClassificationDetailsObserver(private var listener: LibraryClassificationViewModel.Callback,
                                    private var adList: List<TTNativeExpressAd>,
                                    activity: BaseActivity,
                                    netView: NetView,
                                    showLoading: Boolean = false,
                                    showError: Boolean = false
) : NetSubscriber<ClassificationDetailsBean>(netView,showLoading,showError) {

    override fun onNext(t: NetResponse<ClassificationDetailsBean>) {
        super.onNext(t)
        // Any status other than 200 is passed to onError with the server's message and code
        // unchanged.
        if (t.Status == 200) {
            val result = t.Result
            val dataList = ArrayList<MultiItemEntity>()

            dataList.addAll(result.list)

            // The books are copied first, so insertAds works only on this page's rows.
            AdExpressHelper.insertAds(adList,dataList,5)
            listener.onResult(dataList)
        }else{
            listener.onError(t.ErrorMsg,t.Status)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.logDebug("hhh----$e")
        // Every transport error is reported as the no-network message with code 404, whatever its
        // cause.
        listener.onError("没有网络，请检查你的网络设置",404)
    }
}
