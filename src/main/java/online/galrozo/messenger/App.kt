/*
 * Builds the Compose tree: starts Koin from a configuration that loads the shared modules after
 * the caller's declaration, then renders a root whose dark mode follows a repository flow and
 * which hosts the chat screen.
 */
package online.galrozo.messenger

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.designsystem.theme.SystemBarAppearance
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.di.appModule
import online.galrozo.messenger.di.platformModule
import online.galrozo.messenger.feature.chat.ChatRoot
import org.koin.compose.KoinMultiplatformApplication
import org.koin.compose.koinInject
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinConfiguration

/**
 * Composition root. Boots Koin with the shared modules plus a caller-supplied
 * declaration applied before them.
 */
@Composable
fun App(koinDeclaration: KoinAppDeclaration = {}) {
    KoinMultiplatformApplication(
        config = koinConfiguration {
            koinDeclaration(this)
            modules(
                appModule,
                platformModule()
            )
        }
    ) {
        AppRoot()
    }
}

@Composable
private fun AppRoot() {
    val themeRepo = koinInject<ThemeRepository>()
    // Read as state, so a change to darkTheme recomposes the theme, the system bars and the chat
    // below.
    val dark by themeRepo.darkTheme.collectAsState()

    TetTheme(darkTheme = dark) {
        // Keeps the system bars in step with the same dark flag as the theme.
        SystemBarAppearance(dark = dark)
        ChatRoot()
    }
}
