/*
 * Keeps composable lambdas for the adaptive scaffold as single shared instances. One wraps
 * DemoPanel as slot content, and the rest render TetAdaptiveScaffoldDemo, differing only in
 * initialOpen.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetAdaptiveScaffold].
 */
internal object ComposableSingletonsTetAdaptiveScaffold {

    // -------- Slot content --------
    val demoPanel: @Composable () -> Unit = {
        DemoPanel()
    }

    // -------- Demos --------
    val scaffoldDemo: @Composable () -> Unit = {
        TetAdaptiveScaffoldDemo()
    }

    /**
     * The only entry that passes initialOpen = true; the others rely on the demo's default for
     * that parameter.
     */
    val scaffoldDemoWide: @Composable () -> Unit = {
        TetAdaptiveScaffoldDemo(initialOpen = true)
    }

    /**
     * Same call as scaffoldDemo, held as a separate lambda.
     */
    val scaffoldDemoSecond: @Composable () -> Unit = {
        TetAdaptiveScaffoldDemo()
    }

    val scaffoldDemoThird: @Composable () -> Unit = {
        TetAdaptiveScaffoldDemo()
    }

}
