/*
 * Holds the ads configuration as Compose state, starting from defaults and replaced only when load
 * reads and decodes the bundled ads.json.
 */
package online.galrozo.messenger.ads

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.serialization.decodeFromString
import galrozo.shared.generated.resources.Res

object AdsConfigStore {
    var current by mutableStateOf(AdsConfig())
        private set

    suspend fun load() {
        // A failure to read or decode is dropped, which keeps the previous configuration.
        runCatching {
            val raw = Res.readBytes("files/ads.json").decodeToString()
            json.decodeFromString<AdsConfig>(raw)
        }.onSuccess { current = it }
    }
}
