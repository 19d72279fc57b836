package io.legado.app.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    fun getGson(): Gson = gson
}
