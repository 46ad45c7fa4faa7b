package com.cyvozo.children.parents.am.modules.benchmark

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmGpuFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmProcessingFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmResultFragment
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmStartFragment
import com.cyvozo.children.parents.am.modules.benchmark.model.BmStage
import com.cyvozo.inf.an.benchmark.ZMBenchmarkAgent
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView
import com.cyvozo.lib_common.util.SpUtils
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hosts the four benchmark stages: start, processing (CPU, memory, disk, network), the GPU test and
 * the result. The last saved result is shown first when there is one.
 */
class BenchmarkActivity : AppCompatActivity(), ZMBenchmarkAgent.BenchmarkInterface {

    private val startFragment = BmStartFragment.newInstance()
    private val processingFragment = BmProcessingFragment.newInstance()
    private val gpuFragment = BmGpuFragment.newInstance()
    private val resultFragment = BmResultFragment.newInstance()
    var stage = BmStage.START
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_benchmark)
        val ft = supportFragmentManager.beginTransaction()
        for (old in supportFragmentManager.fragments) {
            if (old.id == R.id.benchmark_container) ft.remove(old)
        }
        for (f in listOf<Fragment>(startFragment, processingFragment, gpuFragment, resultFragment)) {
            ft.add(R.id.benchmark_container, f).hide(f)
        }
        ft.commitNow()
        startFragment.executeAction = { startBenchmark() }
        resultFragment.executeAction = { startBenchmark() }
        val last = ZMBenchmarkAgent.getInstance().loadBenchmarkResult()
        if (last != null) {
            show(BmStage.RESULT)
            resultFragment.updateResult(last, true)
        } else {
            show(BmStage.START)
        }
    }

    private fun startBenchmark() {
        show(BmStage.PROCESSING)
        processingFragment.start()
        ZMBenchmarkAgent.getInstance().executeBenchmarkAsync(this)
    }

    private fun show(next: BmStage) {
        stage = next
        val shown = when (next) {
            BmStage.START -> startFragment
            BmStage.PROCESSING -> processingFragment
            BmStage.GPU -> gpuFragment
            BmStage.RESULT -> resultFragment
        }
        val ft = supportFragmentManager.beginTransaction()
        for (f in listOf<Fragment>(startFragment, processingFragment, gpuFragment, resultFragment)) {
            if (f === shown) ft.show(f) else ft.hide(f)
        }
        ft.commitAllowingStateLoss()
    }

    override fun onItemAndDescUpdate(item: String?, desc: String?) {
        processingFragment.updateUIForProcessing(item)
    }

    override fun onProgressUpdate(newProgress: Int) {
        processingFragment.setProgress(newProgress)
    }

    override fun onGPUTestViewShow(view: GPUEmulationStressTestView?) {
        show(BmStage.GPU)
        gpuFragment.startGpu(view)
    }

    override fun onGPUInit() {
    }

    override fun onError(errCode: Int) {
        processingFragment.updateUIForCancel()
        show(BmStage.START)
    }

    override fun onResult(info: BenchmarkInfo?) {
        // What the result screen judges the scores by, and the date it shows with a saved result.
        ZMBenchmarkAgent.getInstance().apolloConfig?.let {
            SpUtils.getInstance().put("benchmark_apollo_config", Gson().toJson(it))
        }
        SpUtils.getInstance().put("benchmark_last_check_date", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date()))
        show(BmStage.RESULT)
        resultFragment.updateResult(info, false)
    }

    override fun onCancel() {
        processingFragment.updateUIForCancel()
        show(BmStage.START)
    }

    override fun onDestroy() {
        ZMBenchmarkAgent.getInstance().cancel()
        super.onDestroy()
    }
}
