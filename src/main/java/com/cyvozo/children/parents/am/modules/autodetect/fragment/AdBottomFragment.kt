/*
 * Shows five progress indicators for the detection steps and colours them by how many steps are
 * done. initViews collects the views in layout order, and setDetectStatus relies on that order.
 * onDestroyView empties the list, so calls made before initViews or after the view is gone change
 * nothing.
 */
package com.cyvozo.children.parents.am.modules.autodetect.fragment

import android.view.View
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.base.ui.BaseFragment

class AdBottomFragment : BaseFragment() {


    /**
     * Holds progress1 to progress5 in that order, so index 0 is the first step.
     */
    var progressViews: MutableList<View> = mutableListOf()


    override fun initViews() {
        val root = requireView()
        val progress1 = root.findViewById<View>(R.id.progress1)
        val progress2 = root.findViewById<View>(R.id.progress2)
        val progress3 = root.findViewById<View>(R.id.progress3)
        val progress4 = root.findViewById<View>(R.id.progress4)
        val progress5 = root.findViewById<View>(R.id.progress5)
        progressViews.add(progress1)
        progressViews.add(progress2)
        progressViews.add(progress3)
        progressViews.add(progress4)
        progressViews.add(progress5)

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_ad_bottom
    }

    companion object{
        fun newInstance() = AdBottomFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressViews.clear()
    }

    /**
     * 前 status 个进度条标记为已完成，其余恢复为普通状态
     */
    fun setDetectStatus(status: Int) {
        // For status 2, indices 0 and 1 get the finished background and indices 2 to 4 get the
        // normal one. A status of 0 or less resets all five, and 5 or more marks all five
        // finished.
        progressViews.forEachIndexed { index, view -> if (index < status) view.setBackgroundResource(R.drawable.bg_ad_progress_finished) else view.setBackgroundResource(R.drawable.bg_ad_progress_normal)}
    }
}
