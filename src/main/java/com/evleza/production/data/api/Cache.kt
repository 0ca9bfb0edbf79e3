package com.evleza.production.data.api

/**
 * A millisToCache of -1 keeps the resource until replaced.
 */
class Cache<T>(
    private var cached: T? = null, val millisToCache: Int = -1
) {
    /**
     * Zero until setResource runs, so a constructor-given resource expires on first read when
     * expiry is set.
     */
    private var timeCreated = 0L

    fun setResource(resource: T?) {
        this.cached = resource
        timeCreated = System.currentTimeMillis()
    }

    fun getResource(): T? {
        if (millisToCache != -1 && System.currentTimeMillis() > timeCreated + millisToCache) {
            this.cached = null
        }
        return this.cached
    }

    /** The property form of getResource and setResource, as most callers read and write it. */
    var resource: T?
        @JvmName("resourceValue") get() = getResource()
        @JvmName("storeResource") set(value) = setResource(value)
}
