package online.galrozo.messenger.gallery

import androidx.compose.runtime.Composable

/**
 * One gallery entry. [section] groups entries; [name] distinguishes entries
 * within a section.
 */
class GalleryEntry(
    val section: String,
    val name: String,
    val frame: GalleryFrame = GalleryFrame.Fit,
    val content: @Composable () -> Unit,
)
