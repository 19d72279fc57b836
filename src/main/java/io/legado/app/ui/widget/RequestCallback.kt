/*
 * Implements NetView with empty loading callbacks and returns a new, unstored PublishSubject on
 * every getLifecycleSubject call.
 */
package io.legado.app.ui.widget

import lifecycle.LifecycleEvent
import io.legado.app.api.NetView
import rx.subjects.PublishSubject

/**
 * Request view without any loading UI.
 */
class RequestCallback : NetView{
    override fun getLifecycleSubject(): PublishSubject<LifecycleEvent> {
        return PublishSubject.create()
    }

    override fun showLoading(msg: String) {
    }

    override fun hideLoading() {
    }

}
