/*
 * Fixed emoji picker data: five tabs, each with a tab icon and a list built by splitting one
 * space-separated string.
 */
package online.galrozo.messenger.designsystem.foundation

/** One tab of the emoji picker: its tab [icon] and its [items]. */
class EmojiCategory(val icon: String, val items: List<String>)

/** The emoji of the picker, grouped by category. */
object EmojiData {
    /**
     * Each piece of the split is one item, so an emoji made of several code points, such as one
     * with a variation selector, stays a single string.
     */
    val categories: List<EmojiCategory> = listOf(
        EmojiCategory("😀", "😀 😃 😄 😁 😆 😅 😂 🤣 😊 😇 🙂 🙃 😉 😌 😍 🥰 😘 😗 😙 😚 😋 😛 😝 😜 🤪 🤨 🧐 🤓 😎 🥳 😏 😒 😞 😔 😟 😕 🙁 😣 😖 😫 😩 🥺 😢 😭 😤 😠 😡 🤯 😳 🥵 🥶 😱 😨 😰 😥 😓 🤗 🤔 🤭 🤫 🤥 😶 😐 😑 😬 🙄 😯 😦 😧 😮 😲 🥱 😴 🤤 😪 😵 🤐 🥴 🤢 🤮 🤧 😷".split(" ")),
        EmojiCategory("👍", "👍 👎 👌 ✌️ 🤞 🤟 🤘 🤙 👈 👉 👆 👇 ☝️ ✋ 🤚 🖐 🖖 👋 👏 🙌 👐 🤲 🙏 💪 🤝 ✍️ 💅 🤳".split(" ")),
        EmojiCategory("❤️", "❤️ 🧡 💛 💚 💙 💜 🖤 🤍 🤎 💔 ❣️ 💕 💞 💓 💗 💖 💘 💝 💋 🌹 🔥 ✨ ⭐ 🌟 💫 🎉 🎊 🎁".split(" ")),
        EmojiCategory("🐶", "🐶 🐱 🐭 🐹 🐰 🦊 🐻 🐼 🐨 🐯 🦁 🐮 🐷 🐸 🐵 🐔 🐧 🐦 🦄 🐝 🦋 🐌 🐞 🐢 🐍 🐙 🐬 🐳".split(" ")),
        EmojiCategory("🍕", "🍏 🍎 🍐 🍊 🍋 🍌 🍉 🍇 🍓 🍒 🍑 🥭 🍍 🥥 🥝 🍅 🥑 🍔 🍟 🍕 🌭 🥪 🌮 🍣 🍩 🍪 🎂 ☕".split(" ")),
    )
}
