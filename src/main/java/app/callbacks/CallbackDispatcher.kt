/*
 * Handles a finished task by casting target to one of three receivers, picked by kind, and loads
 * an ad only when the task result is null. Kind 4 loads a full-screen ad for a QuizActivity, and
 * kind 5 asks a QuizChooserActivity to load its native ad. Any other kind treats target as a
 * WordViewHolder row: a null result builds a banner in the row's ad card sized to the screen, and
 * a non-null result removes the card. The kind must match target's class, or the cast throws
 * ClassCastException.
 */
package app.callbacks

import adcallbacks.FullScreenLoadCallback
import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import app.helpers.buildAdRequest
import app.words.ui.WordViewHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import obnelia.eclectik.com.obnelia.R
import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity
import obnelia.eclectik.com.obnelia.activities.quiz.QuizChooserActivity

class CallbackDispatcher(val target: Any?, val kind: Int) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> {
                val activity = target as QuizActivity
                if (task.getResult() == null) {
                    val unitId = activity.getString(R.string.quiz_interstitial_id)
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(activity, unitId, adRequest, FullScreenLoadCallback(activity, 0))
                }
            }

            5 -> {
                val activity = target as QuizChooserActivity
                if (task.getResult() == null) {
                    activity.loadNativeAd()
                }
            }
            else -> {
                val holder = target as WordViewHolder
                val inActivity = holder.binding.root.getContext() is Activity
                val root = holder.binding.root
                if (inActivity) {
                    val context = root.getContext() as Activity
                    // A finishing activity gets no banner, and its ad card is left as it is.
                    if (context.isFinishing()) {
                        return
                    }
                }
                val result = task.getResult()
                val binding = holder.binding
                if (result == null) {
                    val banner = AdView(root.getContext())
                    holder.container = banner
                    banner.setAdUnitId(root.getContext().getString(R.string.banner_ad_unit_id))
                    val cardView: ViewGroup = binding.adCard
                    // The banner joins the card before its size is set, and its width comes from
                    // the screen metrics, not from the card.
                    cardView.addView(holder.container)
                    val adRequest = buildAdRequest(banner.getContext())
                    var adSize: AdSize? = null
                    if (root.getContext() is Activity) {
                        val activity = root.getContext() as Activity
                        val display = activity.getWindowManager().getDefaultDisplay()
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        // The adaptive width is the screen width minus a 17 dp inset, in dp: at
                        // 1080 px wide and density 3, the inset is 51 px, giving (1080 - 51) / 3 =
                        // 343 dp.
                        val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, root.getContext().getResources().getDisplayMetrics())
                        val adWidth = ((outMetrics.widthPixels - inset) / outMetrics.density).toInt()
                        val minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f, root.getContext().getResources().getDisplayMetrics()).toInt()
                        binding.adCard.setMinimumHeight(minHeight)
                        // The inline adaptive size caps the banner height at 120 dp, while the
                        // card keeps a minimum height of 56 dp.
                        adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 120)
                    }
                    // A row outside an Activity (a wrapped context) takes the standard banner.
                    banner.setAdSize(adSize ?: AdSize.BANNER)
                    banner.setAdListener(object : AdListener() {})
                    banner.loadAd(adRequest)
                } else {
                    // A non-null result drops the ad card from the row's root layout.
                    binding.root.removeView(binding.adCard)
                }
            }
        }
    }

}
