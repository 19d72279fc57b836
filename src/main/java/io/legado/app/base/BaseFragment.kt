package io.legado.app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId), CoroutineScope by MainScope() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
        observeEvents()
    }

    /** Runs once the layout is inflated, so its views exist. */
    open fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {}

    /** Subscribes to app events; runs after onFragmentCreated. */
    open fun observeEvents() {}

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
