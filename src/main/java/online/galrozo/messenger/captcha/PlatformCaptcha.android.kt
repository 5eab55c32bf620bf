/*
 * Shows the captcha as a full-size WebView inside Compose and turns its outcome into one of two
 * callbacks. The factory loads the HTML from smartCaptchaBridgeHtml under CAPTCHA_BRIDGE_ORIGIN,
 * and the page reports back through the NativeClient object to onToken or onCancel. A failed
 * main-frame load also ends in onCancel. Every callback is posted to the view's queue and read
 * from the remembered state when it runs, not when the view was created.
 */
package online.galrozo.messenger.captcha

import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PlatformCaptcha(
    clientKey: String,
    onToken: (token: String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
) {
    // rememberUpdatedState: JS-bridge всегда зовёт актуальные колбэки.
    val currentOnToken = rememberUpdatedState(onToken)
    val currentOnCancel = rememberUpdatedState(onCancel)

    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                // Scripts must run for the bridge page to load the widget and call NativeClient.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                webViewClient = object : WebViewClient() {
                    // Не удалось загрузить страницу — не держим белый экран, падаем в cancel.
                    // Ошибки отдельных ресурсов игнорим, отвечает только main frame.
                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError,
                    ) {
                        if (request.isForMainFrame) {
                            // Posted so the callback runs from the view's message queue, after
                            // this WebView callback has returned.
                            view.post { currentOnCancel.value() }
                        }
                    }
                }

                // Exposed to the page as window.NativeClient; only the methods marked
                // @JavascriptInterface can be called from JS.
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun onGetToken(token: String) {
                        // JavascriptInterface methods run on a WebView background thread, so the
                        // token is posted to the UI thread before the Compose callback is called.
                        post { currentOnToken.value(token) }
                    }

                    @JavascriptInterface
                    fun onError() {
                        // Bridge-страница сообщила об ошибке капчи — закрываем через cancel.
                        post { currentOnCancel.value() }
                    }
                }, "NativeClient")
                // Bridge-страница грузится под CAPTCHA_BRIDGE_ORIGIN.
                loadDataWithBaseURL(
                    CAPTCHA_BRIDGE_ORIGIN,
                    smartCaptchaBridgeHtml(clientKey),
                    "text/html",
                    "utf-8",
                    null,
                )
            }
        },
    )
}
