/*
 * Shows a swipeable gallery of images passed in through the launching Intent, with a "current of
 * total" page label. The injected adapter is attached to the pager in initViews and filled from
 * the "imageInfo" extra in initData, and initListener keeps the label in step with each page
 * selection. imageInfos is the list that both the label and the adapter read.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.am.api.bean.ImageInfo;
import com.cyvozo.children.parents.am.di.component.ImageBrowseComponentImpl;
import com.cyvozo.children.parents.am.di.factory.ImageBrowseModule;
import com.cyvozo.children.parents.am.mvp.contract.PlainContract;
import com.cyvozo.children.parents.home.presenter.CoursePresenter;
import com.cyvozo.children.parents.am.widget.HackyViewPager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImageBrowseActivity extends BaseMvpActivity<PlainContract.PlainView, CoursePresenter> implements PlainContract.PlainView {

  @BindView(R.id.viewPager) HackyViewPager viewPager;
  @BindView(R.id.textViewPageNum) TextView textViewPageNum;

  /**
   * Supplied by the component built in initInjector; initViews and initData both use it.
   */
  @Inject ImageBrowseAdapter adapter;

  private List<ImageInfo> imageInfos;

  @Override public void initViews() {
    viewPager.setAdapter(adapter);
  }

  @SuppressLint("StringFormatMatches")
  @Override public void initData() {
    setEnableGesture(false);
    // The extra must hold an ArrayList of ImageInfo; when it is absent the pager stays empty and
    // the label is left untouched.
    imageInfos = (ArrayList<ImageInfo>) getIntent().getSerializableExtra("imageInfo");
    if (imageInfos != null) {
      adapter.setImages(imageInfos);
      // The label starts at page 1; for a list of 4 images the format string gets 1 and 4.
      textViewPageNum.setText(String.format(getString(R.string.imageSelect), 1, (imageInfos != null) ? imageInfos.size() : 1));
      adapter.notifyDataSetChanged();

      // The first entry's defSelectIndex chooses the opening page, so the list is expected to hold
      // at least one entry.
      viewPager.setCurrentItem(imageInfos.get(0).defSelectIndex);
    }
  }

  @Override public int attachLayoutRes() {
    return R.layout.activity_image_browse;
  }

  @Override public void initInjector() {
    ImageBrowseComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).imageBrowseModule(new ImageBrowseModule(this)).build().inject(this);
  }

  @Override public void initListener() {
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @SuppressLint("StringFormatMatches")
      @Override public void onPageSelected(int position) {
        // Pager positions are zero-based while the label counts from one: selecting position 2 of
        // 5 images formats 3 and 5.
        textViewPageNum.setText(String.format(getString(R.string.imageSelect), position + 1, (imageInfos != null) ? imageInfos.size() : 1));
      }
    });
  }
}
