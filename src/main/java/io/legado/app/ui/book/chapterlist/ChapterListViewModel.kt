package io.legado.app.ui.book.chapterlist

import android.app.Application
import io.legado.app.base.BaseViewModel

class ChapterListViewModel(application: Application) : BaseViewModel(application) {
    /** The book whose chapters are listed. */
    var bookUrl: String = ""

    interface ChapterListUpdateListener
}
