package io.legado.app.ui.book.group

/** Managing the bookshelf groups; its host rebuilds the group tabs through CallBack. */
class GroupManageDialog {
    interface CallBack {
        fun upGroup()
    }
}
