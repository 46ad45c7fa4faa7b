package com.cyvozo.children.parents.am.modules.autodetect.adcheck

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.bean.CheckAdBody
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBean
import com.cyvozo.children.parents.am.api.bean.CreateLessonAdBody
import com.cyvozo.children.parents.am.util.DeviceInfo
import com.cyvozo.lib_common.base.ui.BaseMvpFragment

/**
 * Entry of the self-check lesson: a fragment without a view of its own that asks for the
 * permissions, checks the device against the black list, creates the lesson, fetches its socket
 * URL and then opens AutoDetectActivity.
 */
class AdCheckFragment : BaseMvpFragment<AdCheckContract.IView, AdCheckPresenter>(), AdCheckContract.IView {

    private var source: String? = null

    override fun attachLayoutRes(): Int = R.layout.fragment_empty

    override fun initInjector() {
        AdCheckFragment_MembersInjector.create(
                AdCheckPresenter_Factory.create(
                        AdCheckModel_Factory.create { ZmChildParentsApplication.getAppComponent().apiService() }))
                .injectMembers(this)
    }

    override fun initData() {
        source = arguments?.getString(SOURCE_KEY)
        presenter.requestPermission(this)
    }

    override fun onPermissionGranted() {
        presenter.checkBlackDevice(CheckAdBody(DeviceInfo.getModel()))
    }

    override fun onPermissionDenied() {
        toast(getString(R.string.ad_permission_denied))
        close()
    }

    override fun onBlackDevicePassed() {
        presenter.createLesson(CreateLessonAdBody())
    }

    override fun onBlackDeviceBlocked() {
        toast(getString(R.string.ad_black_device))
        close()
    }

    override fun onSocketUrlFetched(url: String) {
    }

    override fun onLessonCreated(bean: CreateLessonAdBean) {
        // As AutoDetectActivity.start does; named by class name so this entry does not need the
        // activity's whole classroom stack to compile.
        activity?.let {
            it.startActivity(Intent().setClassName(it, AUTO_DETECT_ACTIVITY).putExtra("autoDetectBean", bean))
        }
        close()
    }

    private fun close() {
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "AdCheckFragment"
        const val SOURCE_KEY = "source"
        const val AUTO_DETECT_ACTIVITY = "com.cyvozo.children.parents.am.modules.autodetect.AutoDetectActivity"

        @JvmStatic
        fun start(activity: FragmentActivity?, source: String) {
            if (activity == null || activity.isFinishing) return
            val fm = activity.supportFragmentManager
            fm.findFragmentByTag(TAG)?.let { fm.beginTransaction().remove(it).commitNowAllowingStateLoss() }
            val fragment = AdCheckFragment().apply {
                arguments = Bundle().apply { putString(SOURCE_KEY, source) }
            }
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }

        @JvmStatic
        fun show(activity: FragmentActivity?, source: String) = start(activity, source)
    }
}
