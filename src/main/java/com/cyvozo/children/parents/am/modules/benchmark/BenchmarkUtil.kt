package com.cyvozo.children.parents.am.modules.benchmark

import android.Manifest
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.am.R
import com.cyvozo.lib_common.dialog.CommonDialog
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * Holds the permission dialog and its activity weakly. It is built on the first denial and reused
 * after that while the same activity asks.
 */
object BenchmarkUtil {
    private var noPermissionDialog: WeakReference<CommonDialog>? = null
    private var noPermissionDialogOwner: WeakReference<FragmentActivity>? = null

    fun startCheck(activity: FragmentActivity) {
        // The three permissions are requested together, and the callback gets a single granted
        // flag for all of them.
        RxPermissions(activity).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(Consumer { granted: Boolean ->
                    if (granted) {
                        startCheckActivity(activity)
                    } else {
                        showNoPermissionDialog(activity)
                    }
                }, Consumer { throwable: Throwable -> })
    }

    private fun showNoPermissionDialog(activity: FragmentActivity) {
        // A finishing activity must not get a new dialog.
        if (activity.isFinishing) {
            return
        }
        var dialog = noPermissionDialog?.get()
        if (dialog == null || noPermissionDialogOwner?.get() !== activity) {
            val created =
                    CommonDialog(activity, activity.resources.getString(R.string.benchmark_no_permission),
                            activity.resources.getString(R.string.benchmark_no_permission_tips),
                            activity.resources.getString(R.string.benchmark_permission_grant),
                            activity.resources.getString(R.string.cancel))
            // Retrying asks for the permissions again, so a second denial shows the dialog once
            // more.
            created.setBtnPositiveListener {
                created.dismiss()
                startCheck(activity)
            }
            created.setBtnCancelListener { created.dismiss() }
            noPermissionDialog = WeakReference(created)
            noPermissionDialogOwner = WeakReference(activity)
            dialog = created
        }
        // Already visible: skip, so repeated denials never call show twice.
        if (dialog.isShowing) {
            return
        }
        dialog.show()
    }

    private fun startCheckActivity(activity: FragmentActivity) {
        // Nothing is launched from an activity that is already finishing.
        if (activity.isFinishing) {
            return
        }
        // Named by class name (BenchmarkActivity) so Settings does not wait on every benchmark screen
        // to compile.
        val intent = Intent().setClassName(activity, "com.cyvozo.children.parents.am.modules.benchmark.BenchmarkActivity")
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
    }
}
