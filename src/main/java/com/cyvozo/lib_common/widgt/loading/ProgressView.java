/*
 * Implemented by AnnularView, BarView and PieView, each of which draws the fraction progress/max.
 */
package com.cyvozo.lib_common.widgt.loading;

public interface ProgressView {
    void setMax(int max);
    void setProgress(int progress);
}
