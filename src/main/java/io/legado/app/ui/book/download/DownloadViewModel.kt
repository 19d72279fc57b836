/*
 * A view model that adds no members of its own to BaseViewModel.
 */
package io.legado.app.ui.book.download

import android.app.Application
import io.legado.app.base.BaseViewModel

class DownloadViewModel(application: Application) : BaseViewModel(application) {

}
