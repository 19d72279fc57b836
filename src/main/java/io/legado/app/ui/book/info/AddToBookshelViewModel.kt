/*
 * Holds two observable values, a pair of strings and a nullable Book, both set and read by its
 * users.
 */
package io.legado.app.ui.book.info

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.legado.app.base.BaseViewModel
import io.legado.app.data.entities.Book

class AddToBookshelViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Declared var, so the LiveData object itself can be replaced; observers still on the old
     * object would not see values posted to the new one.
     */
    var inBook = MutableLiveData<Pair<String, String>>()
    val bookData = MutableLiveData<Book?>()
}
