/*
 * Pairs cached content text with a time, defaulting to -1 and empty.
 */
package cache

class CacheBean(var time: Long = -1, var content: String = "") {
    override fun toString(): String {
        return "CacheBean(time=$time, content='$content')"
    }
}
