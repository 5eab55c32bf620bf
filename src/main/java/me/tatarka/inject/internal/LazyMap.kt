package me.tatarka.inject.internal

import java.util.concurrent.ConcurrentHashMap

internal class LazyMap {
    private val map = ConcurrentHashMap<String, Any>()

    // Double-checked lookup; null results are stored as the NULL sentinel.
    fun <T : Any> get(key: String, init: () -> T?): T? {
        var result = map[key]
        if (result == null) {
            synchronized(map) {
                result = map[key]
                if (result == null) {
                    // ConcurrentHashMap rejects null values, so a null from init is cached as NULL
                    // instead of being retried.
                    result = init() ?: NULL
                    map[key] = result
                }
            }
        }
        return coerceResult(result)
    }

    private fun <T: Any> coerceResult(result: Any?): T? {
        return if (result === NULL) {
            null
        } else {
            result as T
        }
    }
}

/** Stands for a null result in the map, which takes no null values. */
private val NULL = Any()
