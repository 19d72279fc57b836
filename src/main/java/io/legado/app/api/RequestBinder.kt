/*
 * Subscribes a request on the io scheduler and delivers it on the Android main thread. The request
 * is cut short when the view's lifecycle subject emits DESTROY.
 */
package io.legado.app.api

import io.legado.app.network.NetResponse
import lifecycle.LifecycleEvent
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * retrofit Request 绑定到 activity/fragment 的生命周期事件上
 * */
object RequestBinder {
    /**
     * 在DESTROY时结束该请求
     */
    fun <T> bindLifecycle(observable: Observable<NetResponse<T>>, subscriber: NetSubscriber<T>, delayMillis: Long = 0) {
        // takeUntil ends the stream on DESTROY, completing the subscriber without any undelivered
        // response; each emission is held back by delayMillis, which is 0 by default.
        observable.compose(RequestBinder.lifecycleFilter<NetResponse<T>>(LifecycleEvent.DESTROY, subscriber.getBaseView().getLifecycleSubject()))
                .subscribeOn(Schedulers.io())
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Builds a transformer that ends a stream when the lifecycle subject emits the given event.
     */
    private fun <T> lifecycleFilter(event: LifecycleEvent?, lifecycle: PublishSubject<LifecycleEvent>): Observable.Transformer<T, T> {
        return LifecycleTransformer(lifecycle.filter(EventFilter(event)))
    }

    /**
     * takeUntil completes the wrapped Observable and unsubscribes upstream once source emits
     * anything.
     */
    private class LifecycleTransformer<T>(private val source: Observable<LifecycleEvent>) : Observable.Transformer<T, T> {
        override fun call(observable: Observable<T>): Observable<T> {
            return observable.takeUntil(source)
        }
    }

    /**
     * Passes only events equal to the given one; a null event matches nothing, so the request is
     * never cut short.
     */
    private class EventFilter(private val event: LifecycleEvent?) : Func1<LifecycleEvent, Boolean> {
        fun filter(value: LifecycleEvent): Boolean {
            return value == event
        }

        override fun call(value: LifecycleEvent): Boolean {
           return filter(value)
        }
    }
}
