/*
 * Gives network code a loading indicator and a stream of lifecycle events.
 */
package io.legado.app.api

import lifecycle.LifecycleEvent
import rx.subjects.PublishSubject

/**
 * 网络基类view
 * */
interface NetView {
    fun showLoading(text: String)
    fun hideLoading()
    fun getLifecycleSubject(): PublishSubject<LifecycleEvent>
}
