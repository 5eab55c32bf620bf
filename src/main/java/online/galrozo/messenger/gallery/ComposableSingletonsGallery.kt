/*
 * Keeps one long-lived instance of each content block the gallery shows, plus the overlay
 * composables those blocks draw. Each private lambda property wraps a private body function or an
 * inline body, and callers reach it through a public getLambda accessor or an internal lambda
 * property, so they get the same object on every read. Control runs from accessor to stored lambda
 * to body to the gallery composable it calls. The overlay functions stack a backdrop under a modal
 * or a toast stack inside a full-size Box. The composableLambdaInstance holders take bodies that
 * emit nothing.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.screens.overlays.ReportModal
import online.galrozo.messenger.screens.overlays.SaveRequestModal
import online.galrozo.messenger.screens.overlays.ToastStack
import online.galrozo.messenger.screens.overlays.WarningModal

// Each body draws the static dialog backdrop with one modal on top of it; the modal callbacks do nothing.


// Cached composable lambda instances and their accessors; the lambda bodies are declared elsewhere in this object.
internal object ComposableSingletonsGallery {

    /**
     * Fills the available space and layers WarningModal over the backdrop. The modal gets a fixed
     * moderator notice as its first argument and an empty lambda as its second, so the preview
     * never changes state.
     */
    @Composable
    internal fun warningOverlay() {
        // Box draws its children in declaration order, so the backdrop is emitted first for the
        // modal to land above it. TopStart is where children without their own alignment are
        // placed.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticDialogBackdrop()
            WarningModal(
                "Модератор напоминает: не передавайте контакты и ссылки в чате.",
                {},
            )
        }
    }

    /**
     * Same layering as warningOverlay, with SaveRequestModal given an empty lambda in both of its
     * parameter positions.
     */
    @Composable
    internal fun saveRequestOverlay() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticDialogBackdrop()
            SaveRequestModal(
                {},
                {},
            )
        }
    }

    /**
     * Same layering again, with ReportModal in place of the save request, again receiving two
     * empty lambdas.
     */
    @Composable
    internal fun reportOverlay() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticDialogBackdrop()
            ReportModal(
                {},
                {},
            )
        }
    }

  /**
   * Each of these properties wraps one private body function in a lambda built once, when the
   * object is first initialized. Reading the property returns that stored object, never a new
   * lambda.
   */
  private val lambda_520218127: @Composable () -> Unit = @Composable { lambda520218127() }

  private val lambda_113769621: @Composable () -> Unit = @Composable { lambda113769621() }

  private val lambda_2052308918: @Composable () -> Unit = @Composable { lambda2052308918() }

  private val lambda_1634420216: @Composable () -> Unit = @Composable { lambda1634420216() }

  private val lambda_1584179328: @Composable () -> Unit = @Composable { lambda1584179328() }

  private val lambda_1555760639: @Composable () -> Unit = @Composable { lambda1555760639() }

  /**
   * This is the one FlowRowScope entry among these properties. The receiver goes to
   * lambda263890917, which ignores it and draws galleryChipRow, the same content lambda_1634420216
   * shows.
   */
  private val lambda_263890917: @Composable FlowRowScope.() -> Unit = @Composable { lambda263890917(this) }

  private val lambda_1137871937: @Composable () -> Unit = @Composable { lambda1137871937() }

  private val lambda_302094533: @Composable () -> Unit = @Composable { lambda302094533() }

  private val lambda_1938825404: @Composable () -> Unit = @Composable { lambda1938825404() }

  private val lambda_1520936702: @Composable () -> Unit = @Composable { lambda1520936702() }

  private val lambda_1843298912: @Composable () -> Unit = @Composable { lambda1843298912() }

  private val lambda_1425410210: @Composable () -> Unit = @Composable { lambda1425410210() }

  private val lambda_287824380: @Composable () -> Unit = @Composable { lambda287824380() }

  private val lambda_1808474975: @Composable () -> Unit = @Composable { lambda1808474975() }

  /**
   * Goes through lambda1390586273 to endSheetOverlay on ComposableSingletonsGalleryKt rather than
   * to a function in this object.
   */
  private val lambda_1390586273: @Composable () -> Unit = @Composable { lambda1390586273() }

  /**
   * Worked path: `getLambda$_253000443$GalroZo_shared` returns this value. Invoking it calls
   * lambda253000443, which calls warningOverlay, which draws the backdrop and then the warning
   * modal.
   */
  private val lambda_253000443: @Composable () -> Unit = @Composable { lambda253000443() }

  /**
   * Shows the sample toast list near the bottom edge, drawn over the backdrop.
   */
  @Composable
  internal fun toastsOverlay() {
    Box(Modifier.fillMaxSize()) {
      staticDialogBackdrop()
      // Here align is the per-child alignment from BoxScope. Padding applied after it insets the
      // content 76 dp from the aligned box's bottom, so the toasts end 76 dp above the screen's
      // bottom edge.
      Box(
        Modifier.align(Alignment.BottomCenter)
          .padding(bottom = 76.dp),
      ) {
        // Toasts come from fixed sample data, not from live state, so this preview looks the same
        // on every composition.
        ToastStack(toasts = SampleData.toasts)
      }
    }
  }

  /**
   * Each public accessor returns the stored property with the same number. Repeated calls
   * therefore hand back one identical instance, and the lambda argument compares equal across
   * recompositions.
   */
  public fun `getLambda$_113769621$GalroZo_shared`(): @Composable () -> Unit = lambda_113769621

  public fun `getLambda$_1137871937$GalroZo_shared`(): @Composable () -> Unit = lambda_1137871937

  public fun `getLambda$_1390586273$GalroZo_shared`(): @Composable () -> Unit = lambda_1390586273

  public fun `getLambda$_1425410210$GalroZo_shared`(): @Composable () -> Unit = lambda_1425410210

  public fun `getLambda$_1520936702$GalroZo_shared`(): @Composable () -> Unit = lambda_1520936702

  public fun `getLambda$_1555760639$GalroZo_shared`(): @Composable () -> Unit = lambda_1555760639

  public fun `getLambda$_1584179328$GalroZo_shared`(): @Composable () -> Unit = lambda_1584179328

  public fun `getLambda$_1634420216$GalroZo_shared`(): @Composable () -> Unit = lambda_1634420216

  public fun `getLambda$_1808474975$GalroZo_shared`(): @Composable () -> Unit = lambda_1808474975

  public fun `getLambda$_1843298912$GalroZo_shared`(): @Composable () -> Unit = lambda_1843298912

  public fun `getLambda$_1938825404$GalroZo_shared`(): @Composable () -> Unit = lambda_1938825404

  public fun `getLambda$_2052308918$GalroZo_shared`(): @Composable () -> Unit = lambda_2052308918

  public fun `getLambda$_253000443$GalroZo_shared`(): @Composable () -> Unit = lambda_253000443

  /**
   * Returns a FlowRowScope receiver lambda, so the result can only be invoked where a FlowRowScope
   * is available as receiver.
   */
  public fun `getLambda$_263890917$GalroZo_shared`(): @Composable FlowRowScope.() -> Unit = lambda_263890917

  public fun `getLambda$_287824380$GalroZo_shared`(): @Composable () -> Unit = lambda_287824380

  public fun `getLambda$_302094533$GalroZo_shared`(): @Composable () -> Unit = lambda_302094533

  public fun `getLambda$_520218127$GalroZo_shared`(): @Composable () -> Unit = lambda_520218127

  /**
   * lambda_531658323 is declared further down, which works because the accessor runs only after
   * the object's initializer has assigned all of its properties.
   */
  public fun `getLambda$_531658323$GalroZo_shared`(): @Composable () -> Unit = lambda_531658323

  /**
   * Uses a ColumnScope receiver type. The stored body draws matchSummaryContent without touching
   * the scope, the same content lambda_713577987 shows with no receiver.
   */
  public fun `getLambda$_589330163$GalroZo_shared`(): @Composable ColumnScope.() -> Unit = lambda_589330163

  public fun `getLambda$_670889145$GalroZo_shared`(): @Composable () -> Unit = lambda_670889145

  public fun `getLambda$_705713082$GalroZo_shared`(): @Composable () -> Unit = lambda_705713082

  public fun `getLambda$_713577987$GalroZo_shared`(): @Composable () -> Unit = lambda_713577987

  public fun `getLambda$_719983235$GalroZo_shared`(): @Composable () -> Unit = lambda_719983235

  public fun `getLambda$_900648835$GalroZo_shared`(): @Composable () -> Unit = lambda_900648835

  /**
   * From here on the names have no underscore after the dollar sign. When adding an entry, keep
   * the accessor name, the property name and the body in step.
   */
  public fun `getLambda$1218556062$GalroZo_shared`(): @Composable () -> Unit = lambda1218556062

  public fun `getLambda$1232826215$GalroZo_shared`(): @Composable () -> Unit = lambda1232826215

  public fun `getLambda$1267650152$GalroZo_shared`(): @Composable () -> Unit = lambda1267650152

  public fun `getLambda$130064322$GalroZo_shared`(): @Composable () -> Unit = lambda130064322

  public fun `getLambda$1418321170$GalroZo_shared`(): @Composable () -> Unit = lambda1418321170

  public fun `getLambda$1470793257$GalroZo_shared`(): @Composable () -> Unit = lambda1470793257

  public fun `getLambda$1580877652$GalroZo_shared`(): @Composable () -> Unit = lambda1580877652

  public fun `getLambda$1615316185$GalroZo_shared`(): @Composable () -> Unit = lambda1615316185

  public fun `getLambda$1636444764$GalroZo_shared`(): @Composable () -> Unit = lambda1636444764

  public fun `getLambda$1650714917$GalroZo_shared`(): @Composable () -> Unit = lambda1650714917

  public fun `getLambda$1685538854$GalroZo_shared`(): @Composable () -> Unit = lambda1685538854

  public fun `getLambda$1824769676$GalroZo_shared`(): @Composable () -> Unit = lambda1824769676

  public fun `getLambda$2054333466$GalroZo_shared`(): @Composable () -> Unit = lambda2054333466

	/**
	 * Each holder calls composableLambdaInstance with an integer key, false as the tracked flag,
	 * and a reference to a private function taking a Composer and an Int. The cast states the
	 * function shape that readers of the holder expect.
	 */
	private val lambda304119081: Function2<Composer, Int, Unit> =
		composableLambdaInstance(304119081, false, ::lambda304119081Lambda0) as Function2<Composer, Int, Unit>
	private val lambda722007783: Function2<Composer, Int, Unit> =
		composableLambdaInstance(722007783, false, ::lambda722007783Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * This RowScope holder takes the receiver first, then the Composer and the Int, so it is a
	 * Function3 rather than a Function2.
	 */
	private val lambda77871637: Function3<RowScope, Composer, Int, Unit> =
		composableLambdaInstance(77871637, false, ::lambda77871637Lambda0) as Function3<RowScope, Composer, Int, Unit>
	private val lambda409079953: Function2<Composer, Int, Unit> =
		composableLambdaInstance(409079953, false, ::lambda409079953Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * This ColumnScope holder has the same three-argument shape as the RowScope ones, with the
	 * receiver first.
	 */
	private val lambda471221351: Function3<ColumnScope, Composer, Int, Unit> =
		composableLambdaInstance(471221351, false, ::lambda471221351Lambda0) as Function3<ColumnScope, Composer, Int, Unit>
	private val lambda772248671: Function2<Composer, Int, Unit> =
		composableLambdaInstance(772248671, false, ::lambda772248671Lambda0) as Function2<Composer, Int, Unit>
	private val lambda800667360: Function2<Composer, Int, Unit> =
		composableLambdaInstance(800667360, false, ::lambda800667360Lambda0) as Function2<Composer, Int, Unit>
	private val lambda579081304: Function3<RowScope, Composer, Int, Unit> =
		composableLambdaInstance(579081304, false, ::lambda579081304Lambda0) as Function3<RowScope, Composer, Int, Unit>
	private val lambda417602595: Function2<Composer, Int, Unit> =
		composableLambdaInstance(417602595, false, ::lambda417602595Lambda0) as Function2<Composer, Int, Unit>
	private val lambda835491297: Function2<Composer, Int, Unit> =
		composableLambdaInstance(835491297, false, ::lambda835491297Lambda0) as Function2<Composer, Int, Unit>
	private val lambda95240385: Function2<Composer, Int, Unit> =
		composableLambdaInstance(95240385, false, ::lambda95240385Lambda0) as Function2<Composer, Int, Unit>
	private val lambda513129087: Function2<Composer, Int, Unit> =
		composableLambdaInstance(513129087, false, ::lambda513129087Lambda0) as Function2<Composer, Int, Unit>
	private val lambda931017789: Function2<Composer, Int, Unit> =
		composableLambdaInstance(931017789, false, ::lambda931017789Lambda0) as Function2<Composer, Int, Unit>
	private val lambda2068603619: Function2<Composer, Int, Unit> =
		composableLambdaInstance(2068603619, false, ::lambda2068603619Lambda0) as Function2<Composer, Int, Unit>
	private val lambda547953024: Function2<Composer, Int, Unit> =
		composableLambdaInstance(547953024, false, ::lambda547953024Lambda0) as Function2<Composer, Int, Unit>
	private val lambda965841726: Function2<Composer, Int, Unit> =
		composableLambdaInstance(965841726, false, ::lambda965841726Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * This is the last holder. Every Lambda0 function it and the others reference is one of the
	 * Unit-returning bodies at the end of the object.
	 */
	private val lambda2103427556: Function2<Composer, Int, Unit> =
		composableLambdaInstance(2103427556, false, ::lambda2103427556Lambda0) as Function2<Composer, Int, Unit>

	/**
	 * Internal read-only views over the holders. The getter returns the stored instance, so no new
	 * composable lambda is created per read.
	 */
	internal val `lambda$304119081`:

	Function2<Composer, Int, Unit>
	get() = lambda304119081

	internal val `lambda$722007783`:

	Function2<Composer, Int, Unit>
	get() = lambda722007783

	/**
	 * The RowScope view keeps the Function3 type, so callers must supply a receiver along with the
	 * Composer and the Int.
	 */
	internal val `lambda$77871637`:

	Function3<RowScope, Composer, Int, Unit>
	get() = lambda77871637

	internal val `lambda$772248671`:

	Function2<Composer, Int, Unit>
	get() = lambda772248671

	/**
	 * The ColumnScope view mirrors the RowScope one, with a Function3 that takes a ColumnScope
	 * receiver first.
	 */
	internal val `lambda$471221351`:

	Function3<ColumnScope, Composer, Int, Unit>
	get() = lambda471221351

	internal val `lambda$409079953`:

	Function2<Composer, Int, Unit>
	get() = lambda409079953

	internal val `lambda$800667360`:

	Function2<Composer, Int, Unit>
	get() = lambda800667360

	internal val `lambda$579081304`:

	Function3<RowScope, Composer, Int, Unit>
	get() = lambda579081304

	internal val `lambda$417602595`:

	Function2<Composer, Int, Unit>
	get() = lambda417602595

	internal val `lambda$835491297`:

	Function2<Composer, Int, Unit>
	get() = lambda835491297

	internal val `lambda$95240385`:

	Function2<Composer, Int, Unit>
	get() = lambda95240385

	internal val `lambda$513129087`:

	Function2<Composer, Int, Unit>
	get() = lambda513129087

	internal val `lambda$931017789`:

	Function2<Composer, Int, Unit>
	get() = lambda931017789

	internal val `lambda$2068603619`:

	Function2<Composer, Int, Unit>
	get() = lambda2068603619

	internal val `lambda$547953024`:

	Function2<Composer, Int, Unit>
	get() = lambda547953024

	internal val `lambda$965841726`:

	Function2<Composer, Int, Unit>
	get() = lambda965841726

	/**
	 * This is the last view. Its number matches the holder it returns, as it does for all the
	 * views above.
	 */
	internal val `lambda$2103427556`:

	Function2<Composer, Int, Unit>
	get() = lambda2103427556

  // The entry bodies these holders were hoisted from, under the names the holders use.
  @Composable
  private fun lambda520218127() = GalleryActions()
  /**
   * Calls are qualified with ComposableSingletonsGalleryKt where the target is not a member of
   * this object.
   */
  @Composable
  private fun lambda113769621() = ComposableSingletonsGalleryKt.inputColumn()
  /**
   * iconButtonRow is also the body of lambda1824769676, so two entries render the same row.
   */
  @Composable
  private fun lambda2052308918() = ComposableSingletonsGalleryKt.iconButtonRow()
  @Composable
  private fun lambda1634420216() = galleryChipRow()
  @Composable
  private fun lambda1584179328() = galleryThemeSwitches()
  @Composable
  private fun lambda1555760639() = genderSegmentPreview()
  @Composable
  private fun lambda1137871937() = savedToastsPreview()
  @Composable
  private fun lambda302094533() = bubblesSample()
  @Composable
  private fun lambda1938825404() = typingSample()
  @Composable
  private fun lambda1520936702() = onlineCounterSample()
  @Composable
  private fun lambda1843298912() = ComposableSingletonsGalleryKt.savedThreadsColumn()
  @Composable
  private fun lambda1425410210() = ComposableSingletonsGalleryKt.appBarBox()
  @Composable
  private fun lambda287824380() = chatHeaderPreview()
  @Composable
  private fun lambda1808474975() = composerPreview()
  @Composable
  private fun lambda1390586273() = ComposableSingletonsGalleryKt.endSheetOverlay()
  /**
   * The only numbered body that calls back into an overlay defined in this object.
   */
  @Composable
  private fun lambda253000443() = warningOverlay()
  /**
   * The scope parameter is never read, so the FlowRow receiver has no effect on what
   * galleryChipRow draws.
   */
  @Composable
  private fun lambda263890917(scope: FlowRowScope) = galleryChipRow()
  /**
   * These entries are inline bodied: the stored lambda is the body itself, with no separate
   * private function behind it.
   */
  private val lambda_531658323: @Composable () -> Unit = { cardPreview() }
  /**
   * Renders the save-request overlay defined earlier in this object.
   */
  private val lambda_670889145: @Composable () -> Unit = { saveRequestOverlay() }
  private val lambda_705713082: @Composable () -> Unit = { tokenActionCards() }
  private val lambda_713577987: @Composable () -> Unit = { matchSummaryContent() }
  private val lambda_719983235: @Composable () -> Unit = { captchaScreenSample() }
  private val lambda_900648835: @Composable () -> Unit = { dialogScreenDraftSample() }
  private val lambda1218556062: @Composable () -> Unit = { dialogScreenReadOnlySample() }
  private val lambda1232826215: @Composable () -> Unit = { savedListScreenSample() }
  private val lambda1267650152: @Composable () -> Unit = { savedChatScreenSample() }
  /**
   * The capitalized screen previews are called with no arguments, so any data they show comes from
   * inside them or from their defaults.
   */
  private val lambda130064322: @Composable () -> Unit = { BalanceScreenPreview() }
  private val lambda1418321170: @Composable () -> Unit = { RewardedAdScreenPreview() }
  private val lambda1470793257: @Composable () -> Unit = { SettingsScreenPreview() }
  private val lambda1580877652: @Composable () -> Unit = { BuyTokensScreenPreview() }
  private val lambda1615316185: @Composable () -> Unit = { BlocksScreenPreview() }
  private val lambda1636444764: @Composable () -> Unit = { ComposableSingletonsGalleryKt.drawerOverlay() }
  private val lambda1650714917: @Composable () -> Unit = { gallerySavedMenuOverlay() }
  /**
   * Renders the report overlay defined earlier in this object.
   */
  private val lambda1685538854: @Composable () -> Unit = { reportOverlay() }
  private val lambda1824769676: @Composable () -> Unit = { ComposableSingletonsGalleryKt.iconButtonRow() }
  private val lambda2054333466: @Composable () -> Unit = { galleryRulesOverlay() }
  /**
   * The ColumnScope receiver is unused, and the content duplicates lambda_713577987.
   */
  private val lambda_589330163: @Composable ColumnScope.() -> Unit = { matchSummaryContent() }
  // Holder bodies that were not kept: they draw nothing.
  private fun lambda304119081Lambda0(composer: Composer, changed: Int) = Unit
  /**
   * Each body ignores both of its parameters and returns Unit, so invoking any holder emits no UI.
   */
  private fun lambda722007783Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda77871637Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda409079953Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda471221351Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda772248671Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda800667360Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda579081304Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda417602595Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda835491297Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda95240385Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda513129087Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda931017789Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda2068603619Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda547953024Lambda0(composer: Composer, changed: Int) = Unit
  private fun lambda965841726Lambda0(composer: Composer, changed: Int) = Unit
  /**
   * This is the last body, and it is referenced only by the lambda2103427556 holder.
   */
  private fun lambda2103427556Lambda0(composer: Composer, changed: Int) = Unit
}
