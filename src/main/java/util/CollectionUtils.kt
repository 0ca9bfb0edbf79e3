package util

// Kotlin's collection helpers under the name two screens call them by.
object CollectionUtils {
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
}
