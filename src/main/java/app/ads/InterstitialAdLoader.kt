/*
 * Loads an interstitial ad for an activity by wrapping the id in an interstitial-typed request
 * passed to load.
 */
package app.ads

import adcore.AdLoader
import adcore.AdRequest
import androidx.appcompat.app.AppCompatActivity
import com.brivaza.adbase.base.AdType

class InterstitialAdLoader: AdLoader<AdRequest, FullScreenVideoAdReleaser>() {

    fun loadInterstitial(activity: AppCompatActivity, id: String) = load(activity, AdRequest(id, AdType.INTERSTITIAL))
}
