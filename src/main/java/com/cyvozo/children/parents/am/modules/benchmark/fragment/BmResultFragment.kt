/*
 * Shows a device benchmark result: it judges four scores against pass marks from a JSON config
 * kept in shared preferences, sets a pass or fail headline, and fills a list with eight rows. A
 * caller can set result and isLastResult before the view exists. initData then builds the list and
 * replays them through updateResult, which can also be called directly later. The expand toggle
 * shows or hides the list and moves the top region. Becoming visible again always resets to
 * collapsed, and the retry button hands control back through executeAction.
 */
package com.cyvozo.children.parents.am.modules.benchmark.fragment

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.adapter.BmResultAdapter
import com.cyvozo.children.parents.am.adapter.item.DifferentDividerItemDecoration
import com.cyvozo.children.parents.am.api.bean.BmResultBean
import com.cyvozo.children.parents.am.api.bean.BmResultEnum
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.children.parents.am.util.RecyclerViewHelper
import com.cyvozo.children.parents.am.helper.UserHelper
import com.cyvozo.inf.an.benchmark.model.ApolloConfig
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo
import com.cyvozo.lib_common.base.ui.BaseFragment
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.SpUtils

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

class BmResultFragment : BaseFragment() {
    companion object {
        fun newInstance() = BmResultFragment()
    }

    var adapter: BmResultAdapter? = null

    var result: BenchmarkInfo? = null
    /**
     * The same list instance is given to the adapter at creation and again on every update.
     * updateResult clears it before refilling, so rows never pile up across runs.
     */
    var results = mutableListOf<BmResultBean>()

    /**
     * Run by the retry button after the analytics event. When null, a retry click only logs the
     * event.
     */
    var executeAction: (() -> Unit)? = null

    /**
     * These three margins are lazy because they need a context. They are first read inside
     * reLayoutTopRegion, which runs only once the view exists.
     */
    private val collapsedTopMargin by lazy {
        ScreenUtils.dp2px(context, 76)
    }

    private val expandedTopMargin by lazy {
        ScreenUtils.dp2px(context, 29)
    }

    private val collapsedGoneTopMargin by lazy {
        ScreenUtils.dp2px(context, 23)
    }

    /**
     * Tracks whether the details list is shown. onHiddenChanged sets it back to false each time
     * the fragment is shown.
     */
    private var isExpand = false

    /**
     * Each getter looks the view up again on every read through requireView, so it throws
     * IllegalStateException whenever the fragment has no view.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
    private val btnRetry: View get() = requireView().findViewById(R.id.btnRetry)
    private val benchmark_expand: TextView get() = requireView().findViewById(R.id.benchmark_expand)
    private val benchmark_result_desc: TextView get() = requireView().findViewById(R.id.benchmark_result_desc)
    private val benchmark_result_title: TextView get() = requireView().findViewById(R.id.benchmark_result_title)
    private val benchmark_result_img: ImageView get() = requireView().findViewById(R.id.benchmark_result_img)
    private val recyclerView_bottom_shader: View get() = requireView().findViewById(R.id.recyclerView_bottom_shader)
    private val viewBtnBg: View get() = requireView().findViewById(R.id.viewBtnBg)
    private val benchmark_layout_top: View get() = requireView().findViewById(R.id.benchmark_layout_top)
    private val tvLastResult: TextView get() = requireView().findViewById(R.id.tvLastResult)
    var isLastResult = false

    override fun attachLayoutRes() = R.layout.fragment_bm_result

    override fun initData() {
        super.initData()

        // This must run before updateResult so the adapter exists when the rows are pushed into
        // it.
        initRecyclerView()
        result?.let {
            updateResult(it, isLastResult)
        }
    }

    private fun initRecyclerView() {
        adapter = BmResultAdapter(context, results)
        RecyclerViewHelper.setupVerticalList(mActivity, recyclerView, adapter)
        // Items 3 and 7 get a wider divider than the rest
        recyclerView.addItemDecoration(DifferentDividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL,
                resources.getDimension(R.dimen.x11).toInt(),
                mutableMapOf(
                        3 to resources.getDimension(R.dimen.x37).toInt(),
                        7 to resources.getDimension(R.dimen.x37).toInt()
                )
        ))
    }

    override fun initListener() {
        super.initListener()

        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // triggers one retry.
        btnRetry.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe {
            AnalyticsUtils.trackEventWithUserId(mActivity, "runpoint_result_again", "${UserHelper.getUserInfo().userId}")
            executeAction?.invoke()
        }

        benchmark_expand?.setOnClickListener {
            // The new state is worked out first, the text and layout are updated from it, and only
            // then is it stored.
            val expand = !isExpand
            changeExpandViewText(expand)
            expandResultDetails(expand)
            isExpand = expand
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the details start collapsed, whatever state they
        // had before it was hidden.
        if (!hidden) {
            expandResultDetails(false)
            changeExpandViewText(false)
            isExpand = false
        }
    }

    private fun changeExpandViewText(expand: Boolean) {
        benchmark_expand.text = if (expand)
            resources.getString(R.string.benchmark_collapse_details)
        else
            resources.getString(R.string.benchmark_expand_details)
    }

    // 1 when the score reaches the pass mark, otherwise -1
    private fun compareTo(score: Int, pass: Int) = if (score >= pass) 1 else -1

    /**
     * The info is stored before the view check, so a call made before the view exists is replayed
     * by initData. A null info does nothing and keeps the previous result.
     */
    fun updateResult(info: BenchmarkInfo?, lastResult: Boolean) {
        info?.let {
            this@BmResultFragment.result = it
            this@BmResultFragment.isLastResult = lastResult

            if (view == null) return

            showLastCheckView(lastResult)

            // If no config is stored, Gson yields null and the whole rendering block below is
            // skipped, leaving the earlier text and rows untouched.
            val config = Gson().fromJson(
                    SpUtils.getInstance().getString("benchmark_apollo_config", ""),
                    ApolloConfig::class.java
            )

            config?.let { apolloCfg ->
                val cpuResult = compareTo( it.monoCPUScore + it.dualCPUScore, apolloCfg.cpu.pass)
                val gpuResult = compareTo(it.gpuScore, apolloCfg.gpu.pass)
                val ramResult = compareTo(it.memorySizeScore, apolloCfg.memorySize?.pass ?: 0)
                val romResult = compareTo(it.diskPerformanceScore, apolloCfg.disk.pass)

                // compareTo returns only 1 or -1, so ">= 0" here means all four met their pass
                // marks.
                if (cpuResult >= 0 && gpuResult >= 0 && ramResult >= 0 && romResult >= 0) {
                    benchmark_result_desc?.text = resources.getString(R.string.txt_benchmark_result_great)
                    benchmark_result_title?.text = resources.getString(R.string.benchmark_result_pass)
                    benchmark_result_img?.isSelected = true
                } else {
                    benchmark_result_desc?.text = resources.getString(R.string.txt_benchmark_result_low)
                    benchmark_result_title?.text = resources.getString(R.string.benchmark_result_fail)
                    benchmark_result_img?.isSelected = false
                }

                results.clear()

                results.add(BmResultBean(BmResultEnum.CPU, "${it.monoCPUScore + it.dualCPUScore}分", cpuResult))
                results.add(BmResultBean(BmResultEnum.GPU, "${it.gpuScore}分", gpuResult))
                // The RAM row shows size plus performance, while ramResult above compared only
                // memorySizeScore.
                results.add(BmResultBean(BmResultEnum.RAM, "${it.memorySizeScore + it.memoryPerformanceScore}分", ramResult))
                results.add(BmResultBean(BmResultEnum.ROM, "${it.diskPerformanceScore}分", romResult))
                // These four rows are not judged, so they carry status 0, which compareTo never
                // produces.
                results.add(BmResultBean(BmResultEnum.BATTERY, "${it.batteryPercent}%", 0))
                results.add(BmResultBean(BmResultEnum.UPLOAD_SPEED, "${it.networkUploadSpeed}kb/s", 0))
                results.add(BmResultBean(BmResultEnum.DOWLOAD_SPEED, "${it.networkDownloadSpeed}kb/s", 0))
                results.add(BmResultBean(BmResultEnum.NETWORK_DELAY, "${it.networkLatency}ms", 0))

                adapter?.setNewData(results)
                // setNewData is passed the same list the adapter was built with;
                // notifyDataSetChanged then forces a full rebind.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun expandResultDetails(expand: Boolean) {
        if (expand) {
            recyclerView.visibility = View.VISIBLE
            recyclerView_bottom_shader.visibility = View.VISIBLE
            viewBtnBg.visibility = View.VISIBLE
            // Jumps back to the first row so that each expansion opens at the top.
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.visibility = View.GONE
            recyclerView_bottom_shader.visibility = View.GONE
            viewBtnBg.visibility = View.GONE
        }
        reLayoutTopRegion(expand)
    }

    /**
     * Moves the top block up when expanded (29 dp against 76 dp collapsed). Each LayoutParams
     * object is assigned back so that a layout pass is requested.
     */
    private fun reLayoutTopRegion(expand: Boolean) {
        var params = benchmark_layout_top.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = if (expand) expandedTopMargin else collapsedTopMargin
        benchmark_layout_top.layoutParams = params
        params = benchmark_result_img.layoutParams as ConstraintLayout.LayoutParams
        // goneTopMargin only takes effect while the view the image's top is constrained to is
        // GONE.
        params.goneTopMargin = if (expand) 0 else collapsedGoneTopMargin
        benchmark_result_img.layoutParams = params
    }

    /**
     * When show is true but no date has been saved, the text view keeps whatever visibility it had
     * before.
     */
    private fun showLastCheckView(show: Boolean) {
        if (show) {
            val lastCheckDate = SpUtils.getInstance().getString("benchmark_last_check_date", null)
            if (lastCheckDate != null) {
                // The stored date string is put into the resource text with String.format.
                tvLastResult?.text = resources.getString(R.string.benchmark_last_result_date).format(lastCheckDate)
                tvLastResult?.visibility = View.VISIBLE
            }
        } else {
            tvLastResult?.visibility = View.GONE
        }
    }

    /**
     * Only hands off to the base class; no view references need releasing, since the getters look
     * views up on each access.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
