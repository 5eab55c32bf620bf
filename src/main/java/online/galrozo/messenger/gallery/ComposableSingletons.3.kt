package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.screens.overlays.ToastStack

/**
 * Each private val is built once, when the object is first used, so every caller gets the same
 * lambda instance rather than a new one per call.
 */
object `ComposableSingletons$GalleryKt` {
  /**
   * The wrapper only forwards to the named function, so changing what it draws means editing that
   * function and not this val.
   */
  private val lambda_520218127: @Composable () -> Unit = @Composable { lambda520218127() }

  private val lambda_113769621: @Composable () -> Unit = @Composable { lambda113769621() }

  private val lambda_2052308918: @Composable () -> Unit = @Composable { lambda2052308918() }

  private val lambda_1634420216: @Composable () -> Unit = @Composable { lambda1634420216() }

  private val lambda_1584179328: @Composable () -> Unit = @Composable { lambda1584179328() }

  private val lambda_1555760639: @Composable () -> Unit = @Composable { lambda1555760639() }

  /**
   * The receiver is FlowRowScope, and `this` is passed on so the body can use row-scoped
   * modifiers. Only call it inside a FlowRow.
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

  private val lambda_1390586273: @Composable () -> Unit = @Composable { lambda1390586273() }

  private val lambda_253000443: @Composable () -> Unit = @Composable { lambda253000443() }

  /**
   * Box draws its children in order, so the backdrop goes first and the toast stack paints over
   * it. Swapping the two would hide the toasts.
   */
  @Composable
  private fun lambda2103427556() {
    Box(Modifier.fillMaxSize()) {
      staticDialogBackdrop()
      // Anchored at BottomCenter, the 76.dp bottom padding keeps the stack 76.dp above the bottom
      // edge instead of flush against it.
      Box(
        Modifier.align(Alignment.BottomCenter)
          .padding(bottom = 76.dp),
      ) {
        // The toasts come from fixed sample data with no state, so this renders the same list
        // every time.
        ToastStack(toasts = SampleData.toasts)
      }
    }
  }

  /**
   * Each getter returns the stored instance and never wraps it, so repeated calls yield the
   * identical lambda.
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

  public fun `getLambda$_263890917$GalroZo_shared`(): @Composable FlowRowScope.() -> Unit = lambda_263890917

  public fun `getLambda$_287824380$GalroZo_shared`(): @Composable () -> Unit = lambda_287824380

  public fun `getLambda$_302094533$GalroZo_shared`(): @Composable () -> Unit = lambda_302094533

  public fun `getLambda$_520218127$GalroZo_shared`(): @Composable () -> Unit = lambda_520218127

  public fun `getLambda$_531658323$GalroZo_shared`(): @Composable () -> Unit = lambda_531658323

  /**
   * This getter's lambda needs a ColumnScope receiver, so it can only be invoked inside a Column.
   */
  public fun `getLambda$_589330163$GalroZo_shared`(): @Composable ColumnScope.() -> Unit = lambda_589330163

  public fun `getLambda$_670889145$GalroZo_shared`(): @Composable () -> Unit = lambda_670889145

  public fun `getLambda$_705713082$GalroZo_shared`(): @Composable () -> Unit = lambda_705713082

  public fun `getLambda$_713577987$GalroZo_shared`(): @Composable () -> Unit = lambda_713577987

  public fun `getLambda$_719983235$GalroZo_shared`(): @Composable () -> Unit = lambda_719983235

  public fun `getLambda$_900648835$GalroZo_shared`(): @Composable () -> Unit = lambda_900648835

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
}
