// Stand-in for coreprogress (io.github.lizhangqu.coreprogress, not served by any registry reached here):
// ProgressUIListener, told on the main thread how far an upload has come.
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {
    public void onUIProgressStart(long totalBytes) {
    }

    /** percent is 0..1; speed is bytes per millisecond. */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressFinish() {
    }
}
