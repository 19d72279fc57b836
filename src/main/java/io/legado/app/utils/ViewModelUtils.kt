package io.legado.app.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelUtils {

    /** The [clazz] ViewModel kept by [owner] (activity or fragment): the same instance on every call. */
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: Class<T>): T = ViewModelProvider(owner).get(clazz)
}
