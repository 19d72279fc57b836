package io.legado.app.api

import lifecycle.LifecycleEvent

/**
 * 网络基类view
 * */
interface NetView {
    fun showLoading(text: String)
    fun hideLoading()
    fun getLifecycleSubject(): k.r.a<LifecycleEvent>
}
