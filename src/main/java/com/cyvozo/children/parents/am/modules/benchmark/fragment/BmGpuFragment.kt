/*
 * Puts a GPU stress-test view, supplied by the caller, into this fragment's layout container and
 * removes it whenever the fragment is hidden. A caller must call startGpu again after showing the
 * fragment to get a test view back on screen.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.util.logObject
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView
import com.cyvozo.lib_common.base.ui.BaseFragment

class BmGpuFragment: BaseFragment() {

    companion object {
        fun newInstance(): BmGpuFragment {
            return BmGpuFragment()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_bm_gpu
    }

    fun startGpu(view: GPUEmulationStressTestView?) {
        // The container is emptied first, so it only ever holds the view from the latest call.
        // Both lines do nothing if the fragment's view does not exist yet.
        this.view?.findViewById<ConstraintLayout>(R.id.layout_container)?.removeAllViews()
        this.view?.findViewById<ConstraintLayout>(R.id.layout_container)?.addView(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        "hidden: $hidden".logObject()
        if (hidden) {
            // Hiding the fragment detaches the test view. It stays detached until startGpu is
            // called again.
            view?.findViewById<ConstraintLayout>(R.id.layout_container)?.removeAllViews()
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
