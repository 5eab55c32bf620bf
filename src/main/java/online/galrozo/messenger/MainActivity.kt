/*
 * Android entry activity that enables edge-to-edge drawing and hosts App; a preview renders App
 * with no Koin declaration.
 */
package online.galrozo.messenger

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import org.koin.android.ext.koin.androidContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Hands the application context, not the activity, to Koin as its Android context.
            App { androidContext(applicationContext) }
        }
    }
}

@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
