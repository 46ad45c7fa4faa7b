// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry reached here):
// Banner, a looping pager of images (the first and last are repeated at the ends, so swiping wraps around)
// that turns by itself every few seconds while it is shown and tells its listener which image was tapped.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final BannerViewPager viewPager;
    private final List<Object> imageUrls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1; // indicators are not drawn (the app uses style 0, none)
    private final int delayTime = 2000;
    private final boolean isAutoPlay = true;
    private int currentItem;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new BannerViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> urls) {
        imageUrls.clear();
        if (urls != null) imageUrls.addAll(urls);
        return this;
    }

    /** Shows these images from the first one. */
    public void update(List<?> urls) {
        setImages(urls);
        start();
    }

    public Banner start() {
        stopAutoPlay();
        viewPager.setAdapter(new BannerPagerAdapter());
        currentItem = imageUrls.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        if (isAutoPlay) handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /** The image index of a pager position (positions 0 and count+1 repeat the last and first image). */
    public int toRealPosition(int position) {
        int count = imageUrls.size();
        if (count <= 1) return 0;
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = imageUrls.size();
        if (count <= 1 || state != ViewPager.SCROLL_STATE_IDLE) return;
        if (currentItem == 0) {
            viewPager.setCurrentItem(count, false);
        } else if (currentItem == count + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = imageUrls.size();
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            View view = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (view == null) view = new android.widget.ImageView(getContext());
            if (imageLoader != null) imageLoader.displayImage(getContext(), imageUrls.get(real), view);
            view.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
