package online.galrozo.messenger.ads

import kotlinx.serialization.Serializable

/**
 * Every slot defaults to AdBannerConfig(), so input missing a slot still decodes.
 */
@Serializable
data class AdBanners(
    val dialogTop: AdBannerConfig = AdBannerConfig(),    // Верхний баннер в диалоге
    val drawerBottom: AdBannerConfig = AdBannerConfig(), // Нижний баннер в выдвижной панели
    val searchTop: AdBannerConfig = AdBannerConfig()     // Верхний баннер в поиске
)
