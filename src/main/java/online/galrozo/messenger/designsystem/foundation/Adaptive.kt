package online.galrozo.messenger.designsystem.foundation

import androidx.compose.ui.unit.Dp
import online.galrozo.messenger.designsystem.theme.TetSize

/** Format d'écran selon la largeur disponible. */
fun tetWindowClass(width: Dp): TetWindowClass =
    when {
        // The wider breakpoint is checked first, so a width at or above both thresholds is
        // Expanded, never Medium.
        width >= TetSize.bpExpanded -> TetWindowClass.Expanded
        width >= TetSize.bpMedium -> TetWindowClass.Medium
        else -> TetWindowClass.Compact
    }

/**
 * Largeur max du contenu centré selon le format d'écran.
 */
fun tetContentMax(width: Dp): Dp =
    when (tetWindowClass(width)) {
        TetWindowClass.Expanded -> TetSize.contentMaxExpanded
        TetWindowClass.Medium -> TetSize.contentMaxMedium
        TetWindowClass.Compact -> TetSize.appMax
    }

/** Tiroir résident à partir de `bpDrawerPermanent` (seuil inclus). */
fun tetDrawerPermanent(width: Dp): Boolean =
    width >= TetSize.bpDrawerPermanent
