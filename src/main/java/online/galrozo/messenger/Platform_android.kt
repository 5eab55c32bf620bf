/*
 * Supplies the Android Platform, making a new AndroidPlatform on each call.
 */
package online.galrozo.messenger

fun getPlatform(): Platform = AndroidPlatform()
