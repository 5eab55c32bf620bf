/*
 * Lists the reasons a complaint may carry, each serialized by its lowercase SerialName.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class ComplaintReason {
    @SerialName("insult") INSULT,
    /**
     * Renaming a constant leaves the wire value ad_spam unchanged.
     */
    @SerialName("ad_spam") AD_SPAM,
    @SerialName("contacts") CONTACTS,
    @SerialName("erotica") EROTICA,
    @SerialName("begging") BEGGING,
    @SerialName("flood") FLOOD,
    @SerialName("other") OTHER,
}
