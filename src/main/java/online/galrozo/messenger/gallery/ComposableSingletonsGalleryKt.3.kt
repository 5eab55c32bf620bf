package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import online.galrozo.messenger.screens.overlays.AppDrawer
import online.galrozo.messenger.screens.overlays.EndSheet

// Composable lambdas: one lays out the app drawer over the search backdrop,
// the other lays out the end sheet over the dialog backdrop.
internal object ComposableSingletonsGalleryKt {

    val `lambda-547953024`: ComposableLambda = composableLambdaInstance(547953024, false) @Composable {
        // Box draws its children in call order, so the backdrop goes down first and the drawer
        // paints over it.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticSearchBackdrop()
            // The handlers do nothing. Each is wrapped in remember so the same instance is kept
            // across recompositions.
            AppDrawer(
                activeBadge = 50,
                currentRoute = 2,
                onDismiss = remember { {} },
                onNavigate = remember { { _: String -> } },
            )
        }
    }
    val `lambda-1390586273`: ComposableLambda = composableLambdaInstance(-1390586273, false) @Composable {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The same stacking applies here: the dialog backdrop sits underneath the end sheet.
            staticDialogBackdrop()
            EndSheet(
                onEndClick = remember { {} },
                onYesClick = remember { {} },
                onNoClick = remember { {} },
            )
        }
    }
}
