/*
 * Builds the rules modal body as a column with top padding from the theme's s4 spacing and 10 dp
 * between rows. It also provides two RulesModal previews with no-op callbacks.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.TopicRules

/** Rules modal body: one row per topic rule. */
internal val rulesModalContent: @Composable ColumnScope.() -> Unit =
  {
    Column(
      modifier = Modifier.padding(top = TetTheme.spacing.s4),
      verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
      // Each entry of TopicRules.all becomes one RuleRow in list order. An empty list yields a
      // padded column with no rows.
      TopicRules.all.forEach { RuleRow(text = it) }
    }
  }

/**
 * Accept and close do nothing here.
 */
internal val rulesModalPreview: @Composable () -> Unit =
  { RulesModal(onAccept = {}, onClose = {}) }

/**
 * Declared separately from rulesModalPreview with identical content.
 */
internal val rulesModalPreviewAlt: @Composable () -> Unit =
  { RulesModal(onAccept = {}, onClose = {}) }
