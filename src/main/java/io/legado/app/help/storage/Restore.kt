package io.legado.app.help.storage

import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option
import com.jayway.jsonpath.ParseContext

object Restore {
    /** Reading a missing path gives null instead of throwing. */
    val jsonPath: ParseContext by lazy {
        JsonPath.using(Configuration.builder().options(Option.SUPPRESS_EXCEPTIONS).build())
    }
}
