// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry reached here):
// OnBannerListener, told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
