/*
 * Displays benchmark progress as a percent label, a description line and a Lottie animation that
 * the fragment's visibility drives. Callers push text updates in directly, and start and
 * updateUIForCancel both reset the label to 0%. Every update is skipped while the fragment has no
 * view.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.base.ui.BaseFragment

class BmProcessingFragment: BaseFragment() {

    companion object {
        fun newInstance(): BmProcessingFragment {
            return BmProcessingFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bm_processing
    }

    private fun startAnimation() {
        // The isAnimating check means a repeated show does not call playAnimation again on an
        // animation that is already running.
        if (view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.isAnimating != true) {
            view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.playAnimation()
        }
    }

    private fun stopAnimation() {
        if (view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.isAnimating == true) {
            view?.findViewById<LottieAnimationView>(R.id.ivProcessImg)?.cancelAnimation()
        }
    }

    fun start() {
        updateUIForCancel()
    }

    fun updateUIForCancel() {
        view?.findViewById<TextView>(R.id.tvProgress)?.text = "0%"
    }

    fun updateUIForProcessing(item: String? = "") {
        // A null item displays as the text "null", because toString is called on the nullable
        // value.
        view?.findViewById<TextView>(R.id.tvDesc)?.text = item.toString()
    }

    fun setProgress(process: Int) {
        // For example, 42 shows "42%". No clamping is done, so values outside 0..100 appear
        // exactly as passed.
        view?.findViewById<TextView>(R.id.tvProgress)?.text = "$process%"
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAnimation()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The animation starts only when a show or hide toggle occurs, not on first creation of
        // the fragment.
        if (!hidden) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }
}
