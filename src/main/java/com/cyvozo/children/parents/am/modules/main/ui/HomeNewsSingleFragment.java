/*
 * Renders news items, passed as a parcelable list in the arguments, as rows stacked in a
 * LinearLayout. newInstance stores the type and list; onViewCreated reads them back, builds one
 * row per item and, if a WrapContentHeightViewPager was supplied first, registers the content
 * layout under the news type. Tapping a row reports its position to the OnNewsClickListener when
 * one is set. setViewPager therefore has to be called before the view is created, while the click
 * listener can be set at any time.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.CenteredImageSpan;
import com.cyvozo.children.parents.am.widget.WrapContentHeightViewPager;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;

public class HomeNewsSingleFragment extends BaseFragment {
    public static final String TAG = "HomeNewsSingleFragment";
    public static final String NEWS_TYPE_KEY = "NEWS_TYPE";
    public static final String NEWS_LIST_KEY = "newsSingleList";

    /**
     * The value passed is the row's position in the list, as set in createNewsView.
     */
    public interface OnNewsClickListener {
        void onNewsClick(int id);
    }

    /**
     * Holder for one row's views, filled by ButterKnife.bind in createNewsView.
     */
    static class NewsSingleLayout {
        @BindView(R.id.image)
        ImageView image;
        @BindView(com.cyvozo.children.parents.am.R.id.title)
        TextView title;
        @BindView(com.cyvozo.children.parents.am.R.id.date)
        TextView date;
        @BindView(com.cyvozo.children.parents.am.R.id.viewCount)
        TextView viewCount;
    }

    @BindView(R.id.content)
    LinearLayout content;
    private int newsType;
    private OnNewsClickListener clickListener;
    private WrapContentHeightViewPager viewPager;
    private int iconSize;

    public static HomeNewsSingleFragment newInstance(int newsType, ArrayList<NewsSingleBean> newsList) {
        Bundle args = new Bundle();
        args.putInt(NEWS_TYPE_KEY, newsType);
        args.putParcelableArrayList(NEWS_LIST_KEY, newsList);
        HomeNewsSingleFragment fragment = new HomeNewsSingleFragment();
        // Set directly as well as in the arguments so getNewsType answers before the view exists;
        // onViewCreated reloads it from the arguments, which Android keeps when the fragment is
        // recreated.
        fragment.newsType = newsType;
        fragment.setArguments(args);
        return fragment;
    }

    public int getNewsType() {
        return newsType;
    }

    @Override
    public int attachLayoutRes() {
        return com.cyvozo.children.parents.am.R.layout.fragment_home_news_single;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity iconSize stays 0, and the lock icon then gets zero-sized
        // bounds.
        if (getActivity() != null) {
            iconSize = DensityUtils.dp2px(14.0F);
        }
        if (getArguments() != null) {
            newsType = getArguments().getInt(NEWS_TYPE_KEY);
            ArrayList<NewsSingleBean> newsSingleBeans = getArguments().getParcelableArrayList(NEWS_LIST_KEY);
            setNewsList(newsSingleBeans);
        }
        // Registration happens only here, so a pager set after the view is created is never given
        // this content.
        if (viewPager != null) {
            viewPager.putPageView(newsType, content);
        }
    }

    /**
     * Removing all rows first makes a repeat call replace the rows rather than append to them; a
     * null or empty list leaves the layout empty. content must already be bound.
     */
    public void setNewsList(ArrayList<NewsSingleBean> newsList) {
        content.removeAllViews();
        if (newsList != null && newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                content.addView(createNewsView(i, newsList.get(i)));
            }
        }
    }

    private View createNewsView(int index, NewsSingleBean news) {
        View newsView = LayoutInflater.from(getContext()).inflate(com.cyvozo.children.parents.am.R.layout.item_news_single, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newsView.setLayoutParams(params);
        NewsSingleLayout newsLayout = new NewsSingleLayout();
        ButterKnife.bind(newsLayout, newsView);
        if (news.isLocked()) {
            // The image span covers index 0 to 1, so the first space is drawn as the lock icon and
            // the second leaves a gap before the title.
            String s = "  " + news.getTitle();
            SpannableString iconString = new SpannableString(s);
            Drawable icon = getResources().getDrawable(com.cyvozo.children.parents.am.R.drawable.icon_home_lock);
            icon.setBounds(0, 0, iconSize, iconSize);
            CenteredImageSpan imageSpan = new CenteredImageSpan(icon);
            iconString.setSpan(imageSpan, 0, 1, 17);
            newsLayout.title.setText(iconString);
        } else {
            newsLayout.title.setText(news.getTitle());
        }
        newsLayout.date.setText(DateUtils.formatWithPattern(news.getInTime(), DateUtils.DATE_ISO));
        newsLayout.viewCount.setText(news.getViewCount());
        ImageLoader2.loadCentered(getActivity(), news.getCover(), newsLayout.image, 8, com.cyvozo.children.parents.am.R.drawable.pic_default_small);
        // The listener is read at tap time, so one set after the rows were built still gets
        // clicks; with none set, the tap is ignored.
        newsView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onNewsClick(index);
            }
        });
        return newsView;
    }

    public void setOnNewsClickListener(OnNewsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setViewPager(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
