/*
 * Exposes seek bar change events as an InitialValueObservable by returning a SeekBarChangeSource
 * for the given bar.
 */
package app.ui.event

import android.widget.SeekBar
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent

internal object SeekBarEvents {

    @CheckResult
    @JvmStatic
    fun changeEvents(seekBar: SeekBar): InitialValueObservable<SeekBarChangeEvent> {
        return SeekBarChangeSource(seekBar)
    }
}
