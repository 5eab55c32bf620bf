package online.galrozo.messenger.designsystem.preview

import androidx.compose.ui.tooling.preview.Preview

/** Phone-sized preview: 390×800 and the caption that [DeviceFrame] draws. */
@Preview(widthDp = 390, heightDp = 840, showBackground = true)
annotation class TetPreview

/** Preview of a component on a phone-wide surface. */
@Preview(widthDp = 390, showBackground = true)
annotation class TetDevicePreview

/** Preview of a whole screen, phone-sized. */
@Preview(widthDp = 390, heightDp = 800, showBackground = true)
annotation class TetScreenPreview

/** Preview of a screen in one of the [PreviewDevice] frames. */
@Preview(widthDp = 1280, heightDp = 900, showBackground = true)
annotation class PreviewTetAll
