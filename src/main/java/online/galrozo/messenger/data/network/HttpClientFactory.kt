/*
 * Builds Ktor HTTP clients whose logging goes to Kermit at debug level under the "Ktor" tag. Each
 * call to create returns a new client.
 */
package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.Logger as KtorLogger

/** Ktor client factory. The platform engine comes from the ktor-client-* dependency. */
object HttpClientFactory {

    private val log = Logger.withTag("Ktor")

    private val ktorKermitLogger = object : KtorLogger {

        override fun log(message: String) {

            log.d { message }

        }

    }



    fun create(): HttpClient = HttpClient {

        install(Logging) {

            logger = ktorKermitLogger

            // HEADERS logs request and response lines with their headers, but not bodies.
            level = LogLevel.HEADERS
        }

    }
}
