package app.callbacks

import adcallbacks.FullScreenLoadCallback
import ads.AdContent
import ads.AdRequestBuilder
import ads.AdRequestData
import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import app.helpers.buildAdRequest
import app.words.ui.WordViewHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.card.MaterialCardView
import fullscreen.FullScreenAd
import obnelia.eclectik.com.obnelia.activities.quiz.QuizActivity
import obnelia.eclectik.com.obnelia.activities.quiz.QuizChooserActivity

/**
 * The kind value selects the branch. The target must have the type that branch casts to, or a
 * ClassCastException is thrown.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            4 -> {
                val view = target as QuizActivity
                // An ad loads only when the task result is null.
                if (task.getResult() == null) {
                    val unitId = view.getString(2131886509)
                    val build = AdRequestBuilder()
                    val adloaded = AdRequestData(build)
                    FullScreenAd.load(view, unitId, adloaded, FullScreenLoadCallback(view, 0))
                }
            }

            5 -> {
                val view2 = target as QuizChooserActivity
                if (task.getResult() == null) {
                    view2.loadNativeAd()
                }
            }
            else -> {
                val holder = target as WordViewHolder
                val inActivity = holder.binding.root.getContext() is Activity
                val root = holder.binding.root
                if (inActivity) {
                    val context = root.getContext() as Activity
                    // A finishing activity gets no banner added to it.
                    if (context.isFinishing()) {
                        return
                    }
                }
                val result = task.getResult()
                val binding = holder.binding
                if (result == null) {
                    val banner = AdContent(root.getContext())
                    holder.container = banner
                    banner.setAdUnitId(root.getContext().getString(2131886360))
                    val cardView: ViewGroup = binding.adCard as MaterialCardView
                    cardView.addView(holder.container)
                    val view3 = holder.container!!
                    val build2 = buildAdRequest(view3.getContext())
                    val view5 = binding.root
                    var adSizez: AdSize? = null
                    if (view5.getContext() is Activity) {
                        val activityz = view5.getContext() as Activity
                        val defaulData = activityz.getWindowManager().getDefaultDisplay()
                        val outMetrisse = DisplayMetrics()
                        defaulData.getMetrics(outMetrisse)
                        // Example: with a 1080 px wide screen at density 2.625, the 17 dp inset is
                        // about 44.6 px. That gives (1080 - 44.6) / 2.625 ≈ 394 dp of banner
                        // width.
                        val isjj = TypedValue.applyDimension(1, 17.0f, view5.getContext().getResources().getDisplayMetrics())
                        val ion = ((outMetrisse.widthPixels - isjj) / outMetrisse.density).toInt()
                        // 56 dp becomes about 147 px at density 2.625.
                        val v = TypedValue.applyDimension(1, 56.0f, view5.getContext().getResources().getDisplayMetrics()).toInt()
                        val cardez = binding.adCard as MaterialCardView
                        cardez.setMinimumHeight(v)
                        adSizez = AdSize.getInlineAdaptiveBannerAdSize(ion, 120)
                    }
                    // A row outside an Activity (a wrapped context) takes the standard banner.
                    view3.setAdSize(adSizez ?: AdSize.BANNER)
                    view3.setAdListener(object : AdListener() {})
                    view3.loadAd(build2)
                } else {
                    // A non-null result removes the ad card instead of loading a banner.
                    binding.root.removeView(binding.adCard as MaterialCardView)
                }
            }
        }
    }

}
