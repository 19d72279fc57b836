package io.legado.app.ui.main.bookshelf

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.legado.app.base.BaseViewModel
import io.legado.app.data.entities.BookGroup

class BookshelfViewModel(application: Application) : BaseViewModel(application) {
    /** The user's groups, as last read from the database. */
    val groups = MutableLiveData<List<BookGroup>>()

    fun updateGroups(groups: List<BookGroup>) {
        this.groups.value = groups
    }
}
