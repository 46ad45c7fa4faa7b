/*
 * Pages through a list of images full-screen, each page a zoomable photo view that loads its large
 * image with Glide while a progress bar spins. setImages must be called before the pager asks for
 * pages. The context must be an Activity, because tapping the photo or the area outside it closes
 * that Activity without animation. setPrimaryItem records the page currently shown.
 */
package com.cyvozo.children.parents.am.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseAdapter extends PagerAdapter {
    private View primaryView;
    private Context context;
    /**
     * May be null until setImages is called; getCount and getImages treat null as empty.
     */
    private List<ImageInfo> images;

    public ImageBrowseAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public List<ImageInfo> getImages() {
        // Returns a new empty list rather than null, so callers can iterate without checking.
        return images == null ? new ArrayList<>() : images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Indexes the list directly; the pager asks only for positions below getCount.
        final ImageInfo imageInfo = images.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_browse, container, false);
        PhotoView pv = view.findViewById(R.id.pv);
        ProgressBar pb = view.findViewById(R.id.pb);
        pb.setVisibility(View.VISIBLE);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Caches both the source and the decoded image on disk, so revisiting a page avoids
        // another download.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(imageInfo.bigImageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failure also hides the bar, leaving the photo view without an image.
                        pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pv);
        container.addView(view);

        // Tapping the photo or the area around it closes the Activity, and passing 0,0 suppresses
        // the exit animation.
        pv.setOnPhotoTapListener((tapView, x, y) -> {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0,0);
        });

        pv.setOnOutsidePhotoTapListener(outsideView -> {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0,0);
        });

        // Returning true consumes long presses, so they trigger nothing else.
        pv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Records the page view currently in focus.
        primaryView = (View) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
