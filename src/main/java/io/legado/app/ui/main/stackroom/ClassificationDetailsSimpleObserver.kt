/*
 * Fetches one page of leaderboard books and hands the rows, with the loaded ads inserted among
 * them, to the listener, or reports an error. It behaves like ClassificationDetailsObserver except
 * that it passes only netView to NetSubscriber, leaving the loading and error flags at the
 * parent's defaults.
 */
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

class ClassificationDetailsSimpleObserver(private var listener: LibraryClassificationViewModel.Callback,
                                          private var adList: List<TTNativeExpressAd>,
                                          activity: BaseActivity,
                                          netView: NetView
) : NetSubscriber<ClassificationDetailsBean>(netView) {

    override fun onNext(t: NetResponse<ClassificationDetailsBean>) {
        super.onNext(t)
        if (t.Status == 200) {
            val result = t.Result
            val dataList = ArrayList<MultiItemEntity>()

            dataList.addAll(result.list)

            // dataList is passed to onResult only after insertAds runs, so any ad rows the helper
            // adds to this list reach the listener.
            AdExpressHelper.insertAds(adList,dataList,5)
            listener.onResult(dataList)
        }else{
            listener.onError(t.ErrorMsg,t.Status)
        }
    }

    override fun onError(e: Throwable) {
        // Every throwable is reported as the same fixed network message with code 404, whatever
        // the real cause.
        super.onError(e)
        Logger.logDebug("hhh----$e")
        listener.onError("没有网络，请检查你的网络设置",404)
    }
}
