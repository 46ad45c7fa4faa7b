/*
 * Butter Knife binding for the home header holder: the constructor looks up every header widget in
 * the inflated header view by id and stores it on the holder, and unbind clears all of them.
 * HomeFragment.HeaderViewHolder builds this binding through ButterKnife.bind(this, rootView), so
 * every id listed here must exist in the header layout with the stated view type, or construction
 * fails. The binding keeps the holder reference until unbind. After that the holder's 22 view
 * fields are null, and any header code that runs later would meet nulls.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.view.BannerViewPager;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.widget.WrapContentHeightViewPager;
import com.cyvozo.children.parents.am.widget.banner.AutoFitViewPager;
import com.cyvozo.children.parents.am.widget.banner.GalleryBanner;

public class HomeFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private HomeFragment.HeaderViewHolder target;

  @UiThread
  public HomeFragment$HeaderViewHolder_ViewBinding(HomeFragment.HeaderViewHolder target,
      View source) {
    // The holder is stored before any lookup, so it is set even if a later lookup throws partway
    // through.
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view has another
    // class. For example, if the header layout's topBanner were a plain ViewPager, the cast to
    // GalleryBanner would fail at this point.
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.topBanner, "field 'topBanner'", GalleryBanner.class) ;
    target.courseStructureTx = Utils.findRequiredViewAsType(source, R.id.courseStructureTx, "field 'courseStructureTx'", TextView.class) ;
    target.courseBanner = Utils.findRequiredViewAsType(source, R.id.courseBanner, "field 'courseBanner'", BannerViewPager.class) ;
    // The field name and the resource id differ here (viewpagerlatelyCourse against
    // viewpager_lately_course), so a rename must change both the holder field and this lookup.
    target.viewpagerlatelyCourse = Utils.findRequiredViewAsType(source, R.id.viewpager_lately_course, "field 'viewpagerlatelyCourse'", AutoFitViewPager.class) ;
    target.tvLatelyCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_lately_course_num, "field 'tvLatelyCourseNum'", TextView.class) ;
    target.latestCourseLayout = Utils.findRequiredViewAsType(source, R.id.latestCourseLayout, "field 'latestCourseLayout'", ConstraintLayout.class) ;
    target.takeCourseFree = Utils.findRequiredViewAsType(source, R.id.takeCourseFree, "field 'takeCourseFree'", SVGAImageView.class) ;
    target.kidsShowTx = Utils.findRequiredViewAsType(source, R.id.kidsShowTx, "field 'kidsShowTx'", TextView.class) ;
    target.takeMoreShow = Utils.findRequiredViewAsType(source, R.id.takeMoreShow, "field 'takeMoreShow'", TextView.class) ;
    // The field carries an m prefix but the id does not, which is another place where the name and
    // the id must be edited separately.
    target.mTopButtonRecyclerView = Utils.findRequiredViewAsType(source, R.id.topButtonRecyclerView, "field 'mTopButtonRecyclerView'", RecyclerView.class) ;
    target.brainTrainLayout = Utils.findRequiredViewAsType(source, R.id.brainTrainLayout, "field 'brainTrainLayout'", LinearLayout.class) ;
    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.newsLayout, "field 'newsLayout'", LinearLayout.class) ;
    target.newsTabLayout = Utils.findRequiredViewAsType(source, R.id.newsTabLayout, "field 'newsTabLayout'", SlidingTabLayout.class) ;
    target.newsViewPager = Utils.findRequiredViewAsType(source, R.id.newsViewPager, "field 'newsViewPager'", WrapContentHeightViewPager.class) ;
    target.checkMore = Utils.findRequiredViewAsType(source, R.id.checkMore, "field 'checkMore'", TextView.class) ;
    target.tvAiCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_title, "field 'tvAiCourseTitle'", TextView.class) ;
    target.tvAiCourseMore = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_more, "field 'tvAiCourseMore'", TextView.class) ;
    target.clAiCourse = Utils.findRequiredViewAsType(source, R.id.cl_ai_course, "field 'clAiCourse'", ConstraintLayout.class) ;
    target.ivAiCourseImg = Utils.findRequiredViewAsType(source, R.id.iv_ai_course_img, "field 'ivAiCourseImg'", ImageView.class) ;
    target.llAiCourseNum = Utils.findRequiredViewAsType(source, R.id.ll_ai_course_num, "field 'llAiCourseNum'", LinearLayout.class) ;
    target.tvAiCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_num, "field 'tvAiCourseNum'", TextView.class) ;
    target.tvAiCourseView = Utils.findRequiredViewAsType(source, R.id.tv_ai_course_view, "field 'tvAiCourseView'", TextView.class) ;
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.HeaderViewHolder target = this.target;
    // Guards against a double unbind by throwing rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a throw while clearing still
    // leaves the binding marked as released.
    this.target = null;

    // All 22 fields set in the constructor are cleared in the same order; a field added above
    // needs a matching line here.
    target.topBanner = null;
    target.courseStructureTx = null;
    target.courseBanner = null;
    target.viewpagerlatelyCourse = null;
    target.tvLatelyCourseNum = null;
    target.latestCourseLayout = null;
    target.takeCourseFree = null;
    target.kidsShowTx = null;
    target.takeMoreShow = null;
    target.mTopButtonRecyclerView = null;
    target.brainTrainLayout = null;
    target.newsLayout = null;
    target.newsTabLayout = null;
    target.newsViewPager = null;
    target.checkMore = null;
    target.tvAiCourseTitle = null;
    target.tvAiCourseMore = null;
    target.clAiCourse = null;
    target.ivAiCourseImg = null;
    target.llAiCourseNum = null;
    target.tvAiCourseNum = null;
    target.tvAiCourseView = null;
  }
}
