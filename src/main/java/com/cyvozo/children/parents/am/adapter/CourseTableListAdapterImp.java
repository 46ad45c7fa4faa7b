/*
 * Binds each course schedule card in a RecyclerView list: convert fills one row from a
 * CourseScheduleCardsBean with a state badge, subject icon, course-type tag, knowledge point,
 * classmate avatars, teacher and time lines, and action buttons. Which teacher and time go in
 * which line is decided by isProxyCourseState and the courseState code, and every time range
 * passes through formatClassTime. Classmates go through a new inner ClassClassmateAdapter on each
 * bind, which caps the avatar row at five. Visible action buttons are registered as child click
 * targets, so taps reach the owner through the base adapter's item-child-click callback.
 */
package com.cyvozo.children.parents.am.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.util.GradientDrawableUtil;
import com.cyvozo.children.parents.am.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.am.api.bean.MembersDtoListBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

/**
 * 课程表列表的adapter
 */
public class CourseTableListAdapterImp extends BaseQuickAdapter<CourseScheduleCardsBean, BaseViewHolder> {
    /**
     * Button labels read by index in convert: 0 and 1 go with the vacate and change flags, 2 with
     * make-up, and 3 to 5 with the three cancel flags, so the order here must match those indexes.
     */
    public static final String[] courseActionLabels = {"请假", "换课", "补课", "取消请假", "取消补课", "取消换课"};
    /**
     * Corner radius in pixels for classmate photo avatars, read by the inner adapter's convert.
     */
    private int avatarCornerRadius = DensityUtils.dpToPx(9.0F);

    private final int largePadding = DensityUtils.dpToPx(20.0F);
    /**
     * Top margin in pixels, applied only to the row at layout position 0.
     */
    private final int firstItemTopMargin = DensityUtils.dpToPx(15.0F);

    public CourseTableListAdapterImp() {
        super(R.layout.recycler_coursetable_item);
    }

    /**
     * Returns 0 instead of failing when the backing list is null.
     */
    public int getDataCount() {
        return this.getData() != null ? this.getData().size() : 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseScheduleCardsBean item) {

        // The badge column is shown only when a state image URL exists; state text alone does not
        // make it visible.
        if (!TextUtils.isEmpty(item.getCourseStateImgUrl())) {
            holder.getView(R.id.fl_right).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_up_course_state, item.getCourseStateText());
            ImageLoader2.loadWithPlaceholder(mContext, item.getCourseStateImgUrl(), holder.getView(R.id.iv_up_course_state));
        } else {
            holder.getView(R.id.fl_right).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_icon, item.getIconWord());
        try {
            GradientDrawableUtil.setColorOnFreshBackground(holder.getView(R.id.tv_icon), item.getIconColor());
        } catch (Exception e) {
            // invalid color: keep the default background
        }


        holder.setText(R.id.tv_title, item.getSubjectName());
        // Course type 2 hides the tag; type 1 gets the first tag text with green colors, and every
        // other value falls to the second text with orange colors.
        if (item.getCourseType() == 2)
            holder.getView(R.id.tv_test_comment_course).setVisibility(View.GONE);
        else{
            holder.getView(R.id.tv_test_comment_course).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_test_comment_course, item.getCourseType() == 1 ? "测评课" : "调试课");
            holder.setTextColor(R.id.tv_test_comment_course, item.getCourseType() == 1 ? mContext.getResources().getColor(R.color.app_color_35AF58) : mContext.getResources().getColor(R.color.app_color_ed9300));

            // The tag background in the layout must be a GradientDrawable or this cast throws; its
            // fill color is changed in place on each bind.
            GradientDrawable bg = (GradientDrawable) holder.getView(R.id.tv_test_comment_course).getBackground();
            bg.setColor(item.getCourseType() == 1 ? mContext.getResources().getColor(R.color.app_color_EBF9F2) : mContext.getResources().getColor(R.color.app_color_fff8e6));
        }

        // Visibility is set on every bind because rows are recycled, so a row that showed a
        // knowledge point before is hidden when this card has none.
        holder.getView(R.id.tv_course_lore).setVisibility(TextUtils.isEmpty(item.getKnowledgePoint()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getKnowledgePoint())) {
            holder.setText(R.id.tv_course_lore, String.format("课程知识：%s", item.getKnowledgePoint()));
        }

        // A new inner adapter is built from the member list on each bind; a null or empty list
        // hides the whole classmate block.
        if (item.getMembersList() != null && item.getMembersList().size() > 0) {
            holder.getView(R.id.ll_class_classmate).setVisibility(View.VISIBLE);
            RecyclerView rv = holder.getView(R.id.recycler_view_class_classmate);
            rv.setAdapter(new ClassClassmateAdapter(item.getMembersList()));
        } else {
            holder.getView(R.id.ll_class_classmate).setVisibility(View.GONE);
        }
        // Proxy case: the proxy line shows the current teacher, the main teacher line shows the
        // old teacher, the time is the current range, and the inner change box is hidden.
        if (isProxyCourseState(item.getOldCourseState())) {    //代课老师
            holder.getView(R.id.tv_proxy_teacher).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_proxy_teacher, String.format("代课老师：%s", item.getTeacherName()));
            holder.setText(R.id.tv_course_teacher, String.format("原课程老师：%s", item.getOldTeacherName()));
            holder.setText(R.id.tv_course_time, formatClassTime(item.getStartTime(), item.getEndTime()));
            holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_proxy_teacher).setVisibility(View.GONE);
            // courseState must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (item.getCourseState()) {
                // For states 0501 and 0502 the main lines show the old teacher and old time and
                // the inner box shows the current ones; the default branch swaps the two.
                case "0501":
                case "0502":
                    holder.setText(R.id.tv_course_teacher, "上课老师：" + item.getOldTeacherName());
                    holder.setText(R.id.tv_course_time, formatClassTime(item.getOldStartTime(), item.getOldEndTime()));

                    // The inner change box appears only when a change title is present.
                    if (TextUtils.isEmpty(item.getCourseStateChangeTitle())) {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_inner_title, item.getCourseStateChangeTitle());
                        holder.setText(R.id.tv_inner_course_teacher, String.format("上课老师：%s", item.getTeacherName()));
                        holder.setText(R.id.tv_inner_course_time, formatClassTime(item.getStartTime(), item.getEndTime()));
                    }
                    break;
                default:
                    holder.setText(R.id.tv_course_teacher, String.format("上课老师：%s", item.getTeacherName()));
                    holder.setText(R.id.tv_course_time, formatClassTime(item.getStartTime(), item.getEndTime()));
                    if (TextUtils.isEmpty(item.getCourseStateChangeTitle())) {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.ll_inner_course).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_inner_title, item.getCourseStateChangeTitle());

                        holder.setText(R.id.tv_inner_course_teacher, String.format("上课老师：%s", item.getOldTeacherName()));
                        holder.setText(R.id.tv_inner_course_time, formatClassTime(item.getOldStartTime(), item.getOldEndTime()));
                    }
                    break;
            }
        }

        // Both buttons are hidden and the divider shown first, so a recycled row never keeps
        // buttons from an earlier card; the chain below then turns on only what this card needs.
        holder.getView(R.id.btn_1).setVisibility(View.GONE);
        holder.getView(R.id.btn_2).setVisibility(View.GONE);
        holder.getView(R.id.v_line).setVisibility(View.VISIBLE);

        // When vacate and change both hold, btn_2 gets label 0 and btn_1 gets label 1; otherwise
        // the first true flag in this order wins and only btn_1 shows, so make-up and
        // cancel-vacate both true gives label 2.
        if (item.isIsVacate() && item.isIsChange()) {    //请假换课
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.getView(R.id.btn_2).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_2, courseActionLabels[0]);
            holder.setText(R.id.btn_1, courseActionLabels[1]);
        } else if (item.isIsVacate()) {    //请假
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[0]);
        } else if (item.isIsChange()) {    //换课
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[1]);
        } else if (item.isIsMakeUp()) {  //补课
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[2]);
        } else if (item.isIsCancelVacate()) {    //取消请假
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[3]);
        } else if (item.isIsCancelMakeUp()) {    //取消补课
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[4]);
        } else if (item.isIsCancelChange()) {    //取消换课
            holder.getView(R.id.btn_1).setVisibility(View.VISIBLE);
            holder.setText(R.id.btn_1, courseActionLabels[5]);
        } else {
            // No action applies, so the divider is hidden as well.
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        }

        // Only buttons left visible by the chain above are registered as child click targets.
        if (holder.getView(R.id.btn_1).getVisibility() == View.VISIBLE) {
            holder.addOnClickListener(R.id.btn_1);
        }
        if (holder.getView(R.id.btn_2).getVisibility() == View.VISIBLE) {
            holder.addOnClickListener(R.id.btn_2);
        }

        // 第一个item需要空出一部分的上间距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getView(R.id.item_root).getLayoutParams();
        // Layout position 0 gets firstItemTopMargin; every other row is reset to 0 so a recycled
        // first-row view does not keep the gap.
        if (holder.getLayoutPosition() == 0) {
            lp.topMargin = firstItemTopMargin;
        } else {
            //非第一个item，不需顶部间距
            lp.topMargin = 0;
        }
        holder.getView(R.id.item_root).setLayoutParams(lp);
    }

    /**
     * True only when the old course state equals 0503; null or empty gives false.
     */
    boolean isProxyCourseState(String oldCourseState) {
        return !TextUtils.isEmpty(oldCourseState) && "0503".equals(oldCourseState);
    }

    /**
     * Binds up to five classmate avatars for one card; as an inner class it reads
     * avatarCornerRadius from the outer adapter.
     */
    public class ClassClassmateAdapter extends BaseQuickAdapter<MembersDtoListBean, BaseViewHolder> {
        public ClassClassmateAdapter(@Nullable List<MembersDtoListBean> data) {
            super(R.layout.recycler_course_table_class_classmate_head, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MembersDtoListBean item) {
            // Both avatar views are hidden first, and at most one is shown again below.
            holder.getView(R.id.tv_head).setVisibility(View.GONE);
            holder.getView(R.id.iv_head).setVisibility(View.GONE);
            // An avatar starting with http loads as a rounded image; any other non-empty avatar
            // shows the student name's first character as a text icon, or empty text if the name
            // is empty. With no avatar, the text icon shows only when a name exists, otherwise
            // neither view appears.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                if (item.getAvatar().startsWith("http")) { //图片头像
                    holder.getView(R.id.iv_head).setVisibility(View.VISIBLE);
                    ImageLoader2.loadCentered(mContext, item.getAvatar(), holder.getView(R.id.iv_head),
                            avatarCornerRadius, 0);
                } else { //图标头像
                    holder.getView(R.id.tv_head).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_head, TextUtils.isEmpty(item.getStudentName()) ? "" : item.getStudentName().substring(0, 1));
                }
            } else {
                if (!TextUtils.isEmpty(item.getStudentName())) {
                    holder.getView(R.id.tv_head).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_head, item.getStudentName().substring(0, 1));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Caps the rows at five: eight members show five avatars, three members show three.
            return Math.min(super.getItemCount(), 5);
        }
    }

    /**
     * 课程时段处理
     */
    String formatClassTime(long startTime, long endTime) {
        // Prefixes the range text from DateUtils.formatTimeRange with the class-time label,
        // passing both timestamps through unchanged.
        return String.format("上课时间：%s", DateUtils.formatTimeRange(startTime, endTime));
    }
}
