package app.ui.event

import android.widget.SeekBar
import androidx.annotation.CheckResult
import app.ui.InitialValueObservable

internal object SeekBarEvents {

    @CheckResult
    @JvmStatic
    fun changeEvents(seekBar: SeekBar): InitialValueObservable<SeekBarChangeEvent> {
        // Each call returns a new source; nothing is cached between calls.
        return SeekBarChangeSource(seekBar)
    }
}
