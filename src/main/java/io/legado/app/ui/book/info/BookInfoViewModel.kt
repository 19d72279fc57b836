/*
 * A view model with no state or logic of its own.
 */
package io.legado.app.ui.book.info

import android.app.Application
import io.legado.app.base.BaseViewModel

class BookInfoViewModel(application: Application) : BaseViewModel(application)
