/*
 * Menu destinations carried by NavTarget; None marks that there is no destination.
 */
package online.galrozo.messenger.feature.chat

internal enum class MenuDest {
    None, Balance, Rewarded, Saved, SavedChat, Settings, Support,
}
