package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda instances and their accessors; the lambda bodies are declared elsewhere in this object.
internal object `ComposableSingletons$GalleryKt` {
	/**
	 * Each instance is created once, when this object is first used, and then reused. The first
	 * argument is its group key: keep it unique here and unchanged, because Compose matches the
	 * lambda's stored state across recompositions by it.
	 */
	private val lambda304119081: Function2<Composer, Int, Unit> =
		composableLambdaInstance(304119081, false, ::lambda304119081Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * The Int after Composer carries change flags that the body reads to decide whether it can
	 * skip work.
	 */
	private val lambda722007783: Function2<Composer, Int, Unit> =
		composableLambdaInstance(722007783, false, ::lambda722007783Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * The RowScope receiver gives this body access to row-only modifiers, so it can only be passed
	 * where Row content is expected.
	 */
	private val lambda77871637: Function3<RowScope, Composer, Int, Unit> =
		composableLambdaInstance(77871637, false, ::lambda77871637Lambda0) as Function3<RowScope, Composer, Int, Unit>
	private val lambda409079953: Function2<Composer, Int, Unit> =
		composableLambdaInstance(409079953, false, ::lambda409079953Lambda0) as Function2<Composer, Int, Unit>
	/**
	 * The ColumnScope receiver gives this body access to column-only modifiers, so it can only be
	 * passed where Column content is expected.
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
	private val lambda2103427556: Function2<Composer, Int, Unit> =
		composableLambdaInstance(2103427556, false, ::lambda2103427556Lambda0) as Function2<Composer, Int, Unit>

	/**
	 * Each getter returns the cached field instead of building a new lambda. Every read therefore
	 * gets the same instance, which lets Compose see an unchanged content parameter as equal and
	 * skip it.
	 */
	internal val `lambda$304119081`:

	Function2<Composer, Int, Unit>
	get() = lambda304119081

	internal val `lambda$722007783`:

	Function2<Composer, Int, Unit>
	get() = lambda722007783

	internal val `lambda$77871637`:

	Function3<RowScope, Composer, Int, Unit>
	get() = lambda77871637

	internal val `lambda$772248671`:

	Function2<Composer, Int, Unit>
	get() = lambda772248671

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

	internal val `lambda$2103427556`:

	Function2<Composer, Int, Unit>
	get() = lambda2103427556
}
