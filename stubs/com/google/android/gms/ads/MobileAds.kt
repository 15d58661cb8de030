// Stand-in for Google Mobile Ads, which is not to be had here: no ad is ever fetched or drawn.
// Only the members that MainActivity calls.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor() {
    companion object {
        val BANNER = AdSize()
    }
}

/** A blank banner. */
class AdView(context: Context) : View(context) {
    var adUnitId = ""

    fun setAdSize(adSize: AdSize) {}

    /**
     * Does nothing, while the real AdView requests and shows a banner.
     */
    fun loadAd(adRequest: AdRequest) {}

    fun destroy() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class LoadAdError
