package io.legado.app.constant

import io.legado.app.data.entities.BookGroup

/** The bookshelf's virtual groups, shown before the user's groups. */
object BookGroups {
    val groupAll = BookGroup(-1, "全部")
    val groupLocal = BookGroup(-2, "本地")
    val groupAudio = BookGroup(-3, "音频")
    val groupNone = BookGroup(-4, "未分组")
}
