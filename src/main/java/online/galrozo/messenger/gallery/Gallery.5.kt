package online.galrozo.messenger.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import online.galrozo.messenger.designsystem.components.layout.TetAdaptiveScaffold
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.screens.app.SearchParamsScreen
import online.galrozo.messenger.screens.app.SearchingScreen
import online.galrozo.messenger.screens.overlays.AppDrawerPanel

// Gallery previews: the search parameters screen inside the adaptive scaffold with its drawer,
// the search parameters screen on its own, and the searching screen.
private val galleryDrawerPanel: @Composable () -> Unit = { AppDrawerPanel(50, 2, {}) }

@Composable
private fun GalleryScaffoldContent() {
    // The screen only displays the filters it is given, so edits reported through onFiltersChange
    // are written back here, and remember keeps them across recompositions.
    var filters by remember { mutableStateOf(SearchFilters()) }
    var expanded by remember { mutableStateOf(true) }
    // Starts closed. The hamburger action opens the drawer, and the scaffold's close callback
    // shuts it again.
    var drawerOpen by remember { mutableStateOf(false) }
    TetAdaptiveScaffold(
        drawerContent = galleryDrawerPanel,
        drawerOpen = drawerOpen,
        onDrawerClose = { drawerOpen = false },
    ) { permanentNav ->
        SearchParamsScreen(
            filters = filters,
            onFiltersChange = { filters = it },
            totalSquares = 8_421,
            square = 50,
            isPanelExpanded = expanded,
            onPanelToggle = { expanded = !expanded },
            onHamburger = { drawerOpen = true },
            onSearchMode = {},
            onChat = {},
            // The mobile menu is only shown when the navigation drawer is not permanent.
            showMobileMenu = !permanentNav,
        )
    }
}

@Composable
private fun SearchParamsContent() {
    // Same hoisted state as the scaffold version, but with no drawer the hamburger action does
    // nothing.
    var filters by remember { mutableStateOf(SearchFilters()) }
    var expanded by remember { mutableStateOf(true) }
    SearchParamsScreen(
        filters = filters,
        onFiltersChange = { filters = it },
        totalSquares = 8_421,
        square = 50,
        isPanelExpanded = expanded,
        onPanelToggle = { expanded = !expanded },
        onHamburger = {},
        onSearchMode = {},
        onChat = {},
    )
}

@Composable
private fun SearchingContent() {
    // Holds no state. Default filters are built anew on each composition, and stopping has no
    // effect.
    SearchingScreen(
        filters = SearchFilters(),
        totalSquares = 8_421,
        onStop = {},
    )
}
