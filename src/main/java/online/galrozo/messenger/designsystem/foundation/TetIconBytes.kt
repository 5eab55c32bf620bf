package online.galrozo.messenger.designsystem.foundation

import androidx.compose.runtime.mutableStateMapOf

/**
 * Cache observable des octets des icônes, indexé par chemin.
 */
object TetIconBytes {
    /**
     * State map, so a composable that read get recomposes when put stores that path.
     */
    private val cache = mutableStateMapOf<String, ByteArray>()

    fun get(path: String): ByteArray? = cache[path]

    internal fun put(path: String, bytes: ByteArray) {
        cache[path] = bytes
    }
}
