package app.ui.event;

import android.widget.SeekBar;

import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxSeekBar;
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent;
import com.jakewharton.rxbinding3.widget.SeekBarProgressChangeEvent;

import io.reactivex.Observer;

/**
 * The source behind {@link SeekBarEvents}: RxBinding's change events of the seek bar, starting with its
 * current progress.
 */
final class SeekBarChangeSource extends InitialValueObservable<SeekBarChangeEvent> {

    private final SeekBar seekBar;

    SeekBarChangeSource(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    protected SeekBarChangeEvent getInitialValue() {
        return new SeekBarProgressChangeEvent(seekBar, seekBar.getProgress(), false);
    }

    @Override
    protected void subscribeListener(Observer<? super SeekBarChangeEvent> observer) {
        RxSeekBar.changeEvents(seekBar).skipInitialValue().subscribe(observer);
    }
}
