package io.legado.app.api

import io.legado.app.network.NetResponse
import lifecycle.LifecycleEvent
import java.util.concurrent.TimeUnit

/**
 * retrofit Request 绑定到 activity/fragment 的生命周期事件上
 * */
object RequestBinder {
    /**
     * 在DESTROY时结束该请求
     */
    fun <T> bindLifecycle(o: k.c<NetResponse<T>>, d: NetSubscriber<T>, l: Long = 0) {
        o.a(RequestBinder.lifecycleFilter<NetResponse<T>>(LifecycleEvent.DESTROY, d.getBaseView().getLifecycleSubject()))
                .b(k.q.a.d())
                .a(l, TimeUnit.MILLISECONDS)
                .a(k.k.b.a.a())
                .a(d)
    }

    private fun <T> lifecycleFilter(event: LifecycleEvent?, lifecycle: k.r.a<LifecycleEvent>): k.c.c_2<T, T> {
        return LifecycleTransformer(lifecycle.b(EventFilter(event)))
    }

    private class LifecycleTransformer<T>(private val source: k.c<LifecycleEvent>) : k.c.c_2<T, T> {
        override fun call(observable: k.c<T>): k.c<T> {
            return observable.a(source)
        }
    }

    private class EventFilter(private val event: LifecycleEvent?) : k.m.d_2<LifecycleEvent, Boolean> {
        fun filter(value: LifecycleEvent): Boolean {
            return value == event
        }

        override fun call(o: LifecycleEvent): Boolean {
           return filter(o)
        }
    }
}
