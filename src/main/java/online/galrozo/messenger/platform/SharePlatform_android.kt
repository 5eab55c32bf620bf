/*
 * Android share helpers: sharing does nothing, invite links append the key, and only copying
 * touches the system.
 */
package online.galrozo.messenger.platform

import online.galrozo.messenger.data.device.AndroidContextHolder

fun shareUrl(url: String) {
    // No-op on Android
}

fun inviteUrl(shareKey: String): String = "https://app.sample-host.example/?ref=" + shareKey

fun currentShareRef(): String? = null

fun copyToClipboard(text: String) {
    // Returns quietly when no app context is stored or the clipboard cast fails.
    val ctx = AndroidContextHolder.appContext ?: return
    val cm = ctx.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager ?: return
    cm.setPrimaryClip(android.content.ClipData.newPlainText("id", text))
}
