package io.legado.app.base

import androidx.lifecycle.ViewModel

abstract class VMBaseFragment<VM : ViewModel>(layoutId: Int) : BaseFragment(layoutId) {

    /** By default the ViewModel of the class named in the type argument, kept by this fragment. */
    open fun createViewModel(): VM = defaultViewModel(this)
}
