// Stand-in for Google Mobile Ads' app-open ad: every load hands back a blank ad that shows nothing.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() {
    fun show(activity: Activity) {}

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}

        open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    }

    companion object {
        /**
         * Succeeds at once and never fails, unlike the real asynchronous load.
         */
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: AppOpenAdLoadCallback) =
            callback.onAdLoaded(AppOpenAd())
    }
}
