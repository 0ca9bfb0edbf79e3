/*
 * Wraps either a loaded value or an error, and treats a resource with neither set as still
 * loading. A retry action may be attached: canRetry reports whether one is set, and retry invokes
 * it or returns null when there is none.
 */
package com.evleza.production.data.api

data class Resource<T>(
    val data: T? = null,
    val error: ResourceError? = null,
) {

    var isCached: Boolean = false
    var retryListener: (() -> Unit)? = null

    fun hasLoaded() = data != null && error == null

    fun hasError() = error != null

    val isLoading get() = data == null && error == null

    // Callers written against the Java-style accessors call these.
    @JvmName("dataValue") fun getData() = data
    @JvmName("errorValue") fun getError() = error
    @JvmName("loading") fun isLoading() = isLoading

    fun canRetry() = retryListener != null

    /**
     * When both sides carry retry listeners, the listeners must match and super.equals must also
     * pass; otherwise super.equals alone decides.
     */
    override fun equals(other: Any?): Boolean {

        retryListener?.let {
            if (other is Resource<*>) {
                other.retryListener?.let { otherRetry ->
                    return (it == otherRetry) && super.equals(other)
                }
            }
        }
        return super.equals(other)
    }

    fun retry(): Unit? {
        return retryListener?.invoke()
    }

}
