package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.unit.dp

/** Shell / component dimensions (dp), centralized so layout stays consistent. */
object TetSize {
    val controlSm = 34.dp
    val controlMd = 44.dp
    val controlLg = 52.dp

    /** Feed/form column cap (phone width). */
    val appMax = 480.dp
    /** Readable-measure cap for content on wide screens. */
    val contentMax = 1200.dp
    /** Side drawer width. */
    val drawerW = 312.dp
    /** Chat header / composer heights. */
    val headerH = 56.dp
    val composerH = 60.dp

    // Adaptive width breakpoints: Medium = 600dp, Expanded = 840dp.
    val bpMedium = 600.dp
    /**
     * With bpMedium 600dp and drawerW 312dp, the permanent drawer starts at 912dp, above this
     * Expanded breakpoint.
     */
    val bpExpanded = 840.dp
    /** Wider readable-measure caps for medium and expanded widths. */
    val contentMaxMedium = 600.dp
    /**
     * The medium cap equals bpMedium.
     */
    val contentMaxExpanded = 720.dp
    /** The drawer is kept permanently shown from this width up (leaves room for content). */
    val bpDrawerPermanent = bpMedium + drawerW

    val hairline = 1.dp
    val thick = 1.5.dp
    val focus = 2.dp
}
