package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.galrozo.messenger.designsystem.foundation.EmojiData
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.emojiFontFamily

// TetEmojiPicker
//
// 2-panel emoji picker: category tab strip on top, 8-column LazyVerticalGrid body.
//
// Spec:
//   - Category tab strip: 44 dp tall, horizontally scrollable,
//     active tab bg surface2 (color-bg-muted), inactive tab bg bgBase (color-bg-base).
//   - Emoji grid: 5 rows visible x 8 columns; cell 40 dp; font 20 sp.
//   - Selected tab background — always design-system tokens, never raw hex.
//   - Grid cells: role = Role.Button to give TalkBack context.
//
// Tokens used:
//   color-bg-base      → bgBase         (TetTheme.colors.bgBase)
//   color-bg-muted     → surface2       (TetTheme.colors.surface2)  — active tab
//   color-border-default → borderDefault (TetTheme.colors.borderDefault)
//   radius-md          → shapes.md
//
// This component is pure and stateless: selectedCategory is hoisted to the caller.
// The caller supplies onCategoryChange and onEmojiSelected.

// ── Dimension tokens (local only) ─────────────────────────────────────────────
private val tabStripH: Dp = 44.dp

// Panel height formula:
//   tabStrip (44) + divider (1) + 5 emoji rows * 40 + gridVerticalPadding (4 top + 4 bottom = 8)
// = 44 + 1 + 200 + 8 = 253 dp
private val emojiCellSize: Dp = 40.dp

/**
 * A 40 dp tab in the 44 dp strip, centred vertically, leaves 2 dp above and below.
 */
private val tabCellSize: Dp = 40.dp

/** Total panel height, exposed so callers can reserve the picker slot. */
val pickerH: Dp = tabStripH + 1.dp + (emojiCellSize * 5) + 4.dp + 4.dp

/**
 * TetEmojiPicker — stateless 2-panel emoji picker.
 *
 * @param selectedCategory  Currently active category index (from [EmojiData.categories]).
 * @param onCategoryChange  Emitted when the user taps a category tab.
 * @param onEmojiSelected   Called with the chosen emoji character.
 * @param modifier          Applied to the outer [Column].
 */
@Composable
fun TetEmojiPicker(
	selectedCategory: Int,
	onCategoryChange: (Int) -> Unit,
	onEmojiSelected: (String) -> Unit,
	modifier: Modifier = Modifier,
) {
	val colors = TetTheme.colors
	// The categories list drives both the tab strip and the grid lookup, so both always use the
	// same indices.
	val categories = EmojiData.categories

	// Resolve emoji font once per composition and set it explicitly on every emoji text.
	val emojiFamily = emojiFontFamily()

	Column(
		modifier = modifier
			.fillMaxWidth()
			.height(pickerH)
			.background(colors.bgBase),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// ── Category tab strip ───────────────────────────────────────────────────
		// Hairline on top, then a 44 dp tall scrollable row of 40 dp square tabs.
		// Active tab bg = colors.surface2 (color-bg-muted); inactive = colors.bgBase.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(TetTheme.size.hairline)
				.background(colors.borderDefault),
		)

		// Remembered so the strip keeps its scroll position when a tab change recomposes the
		// picker.
		val tabStripScroll = rememberScrollState()
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(tabStripH)
				.horizontalScroll(tabStripScroll)
				.padding(horizontal = 4.dp),
			horizontalArrangement = Arrangement.spacedBy(2.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// The index passed to onCategoryChange is the same list index compared against
			// selectedCategory.
			categories.forEachIndexed { index, category ->
				val isSelected = index == selectedCategory
				// This is remembered by its position in the loop, so each tab keeps its own source
				// only while the category order stays the same. With indication = null no ripple
				// is drawn, and the source only feeds clickable.
				val tabInteraction = remember { MutableInteractionSource() }
				Box(
					modifier = Modifier
						.size(tabCellSize)
						.clip(TetTheme.shapes.md)
						.background(
							color = if (isSelected) colors.surface2 else colors.bgBase,
							shape = TetTheme.shapes.md,
						)
						.clickable(
							interactionSource = tabInteraction,
							indication = null,
						) { onCategoryChange(index) },
					contentAlignment = Alignment.Center,
				) {
					// Emoji tab icon.
					BasicText(
						text = category.icon,
						style = TetTheme.typography.body.copy(
							fontSize = 20.sp,
							fontFamily = emojiFamily,
							textAlign = TextAlign.Center,
						),
					)
				}
			}
		}

		// ── Hairline divider between tab strip and emoji grid ────────────────────
		// Color color-border-default.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.height(TetTheme.size.hairline)
				.background(colors.borderDefault),
		)

		// ── Emoji grid ──────────────────────────────────────────────────────────
		// 8 columns, 5 visible rows (~200 dp); scrollable when category has more rows.
		// weight(1f) inside Column fills the remaining height.
		val gridContent: LazyGridScope.() -> Unit = remember(categories, selectedCategory, onEmojiSelected, emojiFamily) {
			{
				// selectedCategory must be in 0 until categories.size, or this indexing throws. It
				// is a remember key, so a tab change rebuilds the grid content with the new
				// category's list.
				val currentItems: List<String> = categories[selectedCategory].items
				// Items have no key and are tracked by position, so repeated emoji strings in one
				// category are allowed.
				items(currentItems) { emoji ->
					val cellInteraction = remember { MutableInteractionSource() }
					Box(
						modifier = Modifier
							.size(emojiCellSize)
							.semantics { role = Role.Button }
							.clickable(
								interactionSource = cellInteraction,
								indication = null,
							) { onEmojiSelected(emoji) },
						contentAlignment = Alignment.Center,
					) {
						// The font family is set on every emoji text, so the cells render with
						// emojiFamily rather than the body style's font.
						BasicText(
							text = emoji,
							style = TetTheme.typography.body.copy(
								fontSize = 20.sp,
								fontFamily = emojiFamily,
								textAlign = TextAlign.Center,
							),
						)
					}
				}
			}
		}
		// The Column has a fixed height of pickerH, and weight(1f) gives the grid whatever is left
		// after the tab strip and both hairlines. The 4 dp padding then comes out of that space.
		LazyVerticalGrid(
			columns = GridCells.Fixed(8),
			modifier = Modifier
				.fillMaxWidth()
				.weight(1f)
				.padding(horizontal = 4.dp, vertical = 4.dp),
			content = gridContent,
		)
	}
}

// ── Stateful wrapper (for previews and integration) ───────────────────────────

/**
 * [TetEmojiPicker] with internal [selectedCategory] state.
 *
 * Use when the caller does not need to hoist the category index (e.g. previews,
 * standalone integration). [onEmojiSelected] is forwarded unchanged.
 */
@Composable
fun TetEmojiPickerStateful(
	onEmojiSelected: (String) -> Unit,
	modifier: Modifier = Modifier,
) {
	// The first category is selected initially, so categories must not be empty. Plain remember
	// keeps the index across recompositions but not across configuration changes.
	var selectedCategory by remember { mutableIntStateOf(0) }
	TetEmojiPicker(
		selectedCategory = selectedCategory,
		onCategoryChange = { selectedCategory = it },
		onEmojiSelected = onEmojiSelected,
		modifier = modifier,
	)
}

// ── Previews ─────────────────────────────────────────────────────────────────

@Preview(name = "TetEmojiPicker — Light", widthDp = 280, heightDp = 300)
@Composable
private fun TetEmojiPicker_Light() {
	PreviewSurface(dark = false) { TetEmojiPickerDemo() }
}

/**
 * At 280 dp wide, each of the 8 columns gets (280 − 8) / 8 = 34 dp. Modifier.size respects
 * incoming constraints, so the 40 dp cells shrink to 34 dp here.
 */
@Preview(name = "TetEmojiPicker — Dark", widthDp = 280, heightDp = 300)
@Composable
private fun TetEmojiPicker_Dark() {
	PreviewSurface(dark = true) { TetEmojiPickerDemo() }
}

/** Demo body shared by the previews: stateful picker that ignores selections. */
@androidx.compose.runtime.Composable
internal fun TetEmojiPickerDemo() {
	// Selections are dropped, while tab switching still works through the stateful wrapper.
	TetEmojiPickerStateful(onEmojiSelected = {})
}
