// Stand-in for the app's backend, which cannot be had here: the settings of the server stand-in.
package online.galrozo.stub.server

/**
 * Port, flags and timings of the server stand-in. Each can be set as a JVM system property
 * (`-Dstub.port=8787`); a test passes its own values to [StubServer].
 */
data class StubSettings(
    val port: Int = prop("stub.port", 8787),
    val startTokens: Int = prop("stub.startTokens", 30),
    val saveCost: Int = prop("stub.saveCost", 25),
    val rewardAmount: Int = prop("stub.rewardAmount", 5),
    val rewardDailyLimit: Int = prop("stub.rewardDailyLimit", 6),
    val rewardPulseMs: Int = prop("stub.rewardPulseMs", 3000),
    val rewardMinActiveMs: Long = prop("stub.rewardMinActiveMs", 15000).toLong(),
    val captchaThreshold: Int = prop("stub.captchaThreshold", 3),
    val inviterReward: Int = prop("stub.inviterReward", 10),
    val inviteeBonus: Int = prop("stub.inviteeBonus", 10),
    val interstitialMinDialogs: Int = prop("stub.interstitialMinDialogs", 3),
    val interstitialMaxDialogs: Int = prop("stub.interstitialMaxDialogs", 9),
    /** Time a search waits before a match is announced. */
    val searchDelayMs: Long = prop("stub.searchDelayMs", 1500).toLong(),
    /** Time a partner may be gone before the other side hears that they are offline. */
    val presenceGraceMs: Long = prop("stub.presenceGraceMs", 3000).toLong(),
    /** How long a fallback poll waits for new messages. */
    val pollWaitMs: Long = prop("stub.pollWaitMs", 20000).toLong(),
    /** Complaints against a user: the first brings a warning, this many a day's ban. */
    val banAfterComplaints: Int = prop("stub.banAfterComplaints", 3),
)

private fun prop(name: String, default: Int): Int = System.getProperty(name)?.toIntOrNull() ?: default
