package app.ui.event;

import android.widget.Adapter;

import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxAdapter;

/**
 * The source behind {@link AdapterEvents}: RxBinding's data-change observable of the adapter.
 */
final class AdapterEventSource {

    static <T extends Adapter> InitialValueObservable<T> create(T adapter) {
        return RxAdapter.dataChanges(adapter);
    }
}
