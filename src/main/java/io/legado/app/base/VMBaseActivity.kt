package io.legado.app.base

import androidx.lifecycle.ViewModel
import io.legado.app.utils.ViewModelUtils
import androidx.lifecycle.ViewModelStoreOwner
import io.legado.app.constant.Theme
import java.lang.reflect.ParameterizedType

abstract class VMBaseActivity<VM : ViewModel>(layoutId: Int, theme: Theme = Theme.Auto) : BaseActivity(layoutId, theme) {

    val viewModel: VM
        get() = createViewModel()

    /** By default the ViewModel of the class named in the type argument, kept by this activity. */
    open fun createViewModel(): VM = defaultViewModel(this)
}

/** The ViewModel whose class is the first type argument of [owner]'s superclass. */
@Suppress("UNCHECKED_CAST")
internal fun <VM : ViewModel> defaultViewModel(owner: ViewModelStoreOwner): VM = ViewModelUtils
    .getViewModel(owner, (owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)
