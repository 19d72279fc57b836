package io.legado.app.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import io.legado.app.App

object ViewModelUtils {

    /**
     * The [clazz] ViewModel kept by [owner] (activity or fragment): the same instance on every call. The factory is
     * given, as the fragment library's default one needs a ViewModelProvider member the lifecycle library no longer has.
     */
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: Class<T>): T =
        ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(App.instance())).get(clazz)
}
