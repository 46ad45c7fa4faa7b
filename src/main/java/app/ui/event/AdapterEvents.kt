package app.ui.event

import android.widget.Adapter
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding3.InitialValueObservable

/**
 * Observables for [Adapter] instances.
 */
object AdapterEvents {

    /**
     * Creates an observable for [adapter].
     */
    @CheckResult
    @JvmStatic
    fun <T : android.widget.Adapter> observe(adapter: T): InitialValueObservable<T> {
        // The element type is the adapter type itself; AdapterEventSource builds the observable.
        return AdapterEventSource.create(adapter)
    }

}
