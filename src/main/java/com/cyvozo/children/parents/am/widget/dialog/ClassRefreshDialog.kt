/*
 * Shows a non-cancelable loading dialog that plays an SVGA animation from assets over a
 * transparent window. onCreateView builds the window and onViewCreated starts the animation. show
 * clears two private DialogFragment flags by reflection, then adds itself in a transaction that
 * tolerates state loss.
 */
package com.cyvozo.children.parents.am.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.cyvozo.children.parents.am.R
import com.cyvozo.children.parents.am.util.SvgaLoader
import com.opensource.svgaplayer.SVGAImageView
import java.lang.reflect.Field

class ClassRefreshDialog  : DialogFragment() {

        /**
         * Looks the view up on every access through requireView, so it only works between
         * onCreateView and view destruction.
         */
        private val svgImageLoading get() = requireView().findViewById<SVGAImageView>(R.id.svgImageLoading)




        override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?, savedInstanceState: Bundle?): View? {
            var   rootView = inflater.inflate(R.layout.dialog_class_refresh, null)
            // The Dialog already exists when onCreateView runs, so its window background is made
            // transparent here and only the layout draws.
            dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
            // Back press and outside taps cannot close it, so whoever shows it must dismiss it.
            isCancelable = false;
            return rootView;
        }


        override fun onViewCreated( view:View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            SvgaLoader.loadSvgaFromAssets(activity, svgImageLoading, "classroom/loading.svga")

        }

        override fun show(manager: FragmentManager, tag: String?) {
            // Setting both flags to false lets the same instance be added again. A reflection
            // failure is only logged, and the add still happens.
            try { //通过反射重置DialogFragment的mDismissed和mShownByMe标志
                val dismissed: Field = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mDismissed")
                dismissed.setAccessible(true)
                dismissed.set(this, false)
                val shown: Field = Class.forName("androidx.fragment.app.DialogFragment").getDeclaredField("mShownByMe")
                shown.setAccessible(true)
                shown.set(this, false)
            } catch (e:Exception) {
                e.printStackTrace();
            }
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // Commits even after the host has saved its state, where a plain commit would throw.
            ft.commitAllowingStateLoss()
        }


}
