/*
 * Feeds a ViewPager with one inflated page per subject, showing the online study count and the
 * banner image. Clicks report an index mapped through getRealPosition, which shifts it back one
 * step with wraparound. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged
 * rebuilds every page instead of keeping the existing ones.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.util.List;

public class CourseBannerAdapter extends PagerAdapter {

    private List<HomeDetailBean.SubjectsBean> subjects;

    private Context context;

    private BannerClickListener bannerClickListener;

    public CourseBannerAdapter(Context context, List<HomeDetailBean.SubjectsBean> subjects) {
        this.context = context;
        this.subjects = subjects;

    }

    public int getRealPosition(int position) {
        // The list must not be empty, since modulo by zero throws. With 3 subjects, position 0
        // gives -1 % 3 = -1, which is corrected to 2, and position 1 gives 0.
        int realPosition = (position - 1) % subjects.size();
        if (realPosition < 0) realPosition += subjects.size();
        return realPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View bannerView = View.inflate(context, R.layout.item_course_banner, null);
        ((TextView) bannerView.findViewById(R.id.number)).setText("" + subjects.get(position).getStudyOnlineNum());

        ImageView image = bannerView.findViewById(R.id.image);
        ImageLoader2.loadCentered(context, subjects.get(position).getBanner(), image, 8, R.drawable.pic_default_big);
        // The listener is read when a page is built, so set it before pages are created or
        // recreated; pages built earlier keep no click handler.
        if (bannerClickListener != null) {
            bannerView.setOnClickListener(v -> bannerClickListener.OnBannerClick(getRealPosition(position)));
        }

        // The page view itself is the key object, which matches the identity check in
        // isViewFromObject.
        container.addView(bannerView);

        return bannerView;
    }

    public void setOnBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerClickListener {
        void OnBannerClick(int position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
