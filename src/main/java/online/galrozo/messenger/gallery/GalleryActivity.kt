/*
 * An activity whose whole content is the Gallery composable.
 */
package online.galrozo.messenger.gallery

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** Opens the design-system gallery. */
class GalleryActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compose UI is set after super.onCreate; nothing else is set up.
        setContent { Gallery() }
    }
}
