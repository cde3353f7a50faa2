// Stand-in for the GroMore mediation of the Pangle ad SDK, which is not served: the price (eCPM) of the shown ad.
// No ad network pays here, so it is "0".
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationAdEcpmInfo(val ecpm: String)

class MediationBaseManager {
    val showEcpm = MediationAdEcpmInfo("0")
}
