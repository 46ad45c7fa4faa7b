/*
 * A compound row that shows one class. On construction it inflates its layout into itself and
 * keeps a holder of the bound child views. bind fills those views from a ClassBean: the teacher's
 * gender icon, a remote or placeholder avatar, an optional selection mark, the title, the latest
 * lesson time, and one time label per comma-separated schedule entry. The helper methods build
 * child views in code, with explicit layout parameters and pixel sizes converted from dp when each
 * instance is created.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.ClassBean;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;
import com.cyvozo.lib_common.util.DensityUtils;

public class ClassBeanLayout extends ConstraintLayout {

    /**
     * The 3 dp leading space used by the "暂无" label and the classmate heads.
     */
    private int startPadding = DensityUtils.dp2px(3.0F);
    private int itemBottomMargin = DensityUtils.dp2px(10.0F);
    private int headSize = DensityUtils.dp2px(18.0F);
    /**
     * Height of each schedule label; itemBottomMargin spaces the labels vertically.
     */
    private int timeItemHeight = DensityUtils.dp2px(20.0F);
    private Context context;
    private ViewHolder holder;

    public ClassBeanLayout(Context context) {
        this(context, null);
    }

    public ClassBeanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassBeanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the holder binds against this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_selected, this, true);
        holder = new ViewHolder(view);
    }

    /**
     * Each call resets the avatar, gender icon, texts and schedule list. The selection mark is
     * updated only when showFlagSelect is true; otherwise it keeps its previous image. A null bean
     * throws on the first getter.
     */
    public void bind(ClassBean bean, boolean showFlagSelect) {
        boolean isMan = false;
        boolean usePlaceHolder = true;
        //性别
        if (!TextUtils.isEmpty(bean.getTeacherGender()) && bean.getTeacherGender().equals("男")) {
            // Any other gender, including an empty or null one, falls through to the female icon
            // and placeholder.
            isMan = true;
        }
        //头像
        if (!TextUtils.isEmpty(bean.getTeacherAvatar()) && bean.getTeacherAvatar().startsWith("http")) {
            // Only values starting with "http" are loaded, with the gender placeholder drawable
            // passed along. usePlaceHolder then turns false, so the code below does not overwrite
            // the avatar.
            ImageLoader2.loadCircle(context, bean.getTeacherAvatar(), holder.teacherAvatar, isMan ? R.drawable.img_maleteacher : R.drawable.img_femaleteache);
            usePlaceHolder = false;
        }
        if (isMan) {
            holder.teacherGender.setImageResource(R.drawable.icon_male);
            // Setting the drawable directly covers the case where there is no usable URL.
            if (usePlaceHolder) {
                holder.teacherAvatar.setImageResource(R.drawable.img_maleteacher);
            }
        } else {
            holder.teacherGender.setImageResource(R.drawable.icon_female);
            if (usePlaceHolder) {
                holder.teacherAvatar.setImageResource(R.drawable.img_femaleteache);
            }
        }
        if (showFlagSelect) {
            // Checked beans show the selected icon; unchecked beans show the unselected one.
            holder.flagSelected.setImageResource(bean.isChecked() ? R.drawable.icon_class_selected : R.drawable.icon_class_select);
        }
        //班级名称
        holder.classTitle.setText(bean.getTitle());
        //上课时间
        holder.latestCourseTime.setText(bean.getRecentLesTime());

        //上课时间
        holder.classTimeContainer.removeAllViews();
        // The container was just emptied, so rebinding never stacks labels. An empty or null
        // schedule leaves it empty.
        if (!TextUtils.isEmpty(bean.getSchedule())) {
            // Example: "Mon 9:00,Wed 9:00" gives two labels. "a,,b" gives an empty middle label,
            // while trailing commas add nothing because split drops trailing empty strings.
            String[] arr = bean.getSchedule().split(",");
            for (String s : arr) {
                View v = createTimeView(s);
                holder.classTimeContainer.addView(v);
            }
        }
    }

    private View createTimeView(String text) {
        // Inflated with no parent, so the XML root's layout parameters are not applied. The params
        // set below give each label wrap-content width, timeItemHeight height and an
        // itemBottomMargin gap beneath it.
        TextView itemTimeV = (TextView) LayoutInflater.from(context).inflate(R.layout.item_class_selected_time, null);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, timeItemHeight);
        vlp.setMargins(0, 0, 0, itemBottomMargin);
        itemTimeV.setLayoutParams(vlp);
        itemTimeV.setText(text);
        return itemTimeV;
    }

    /**
     * Builds a label reading "暂无", with its background removed and startPadding on the left.
     */
    private View getClassStudentNull() {
        TextView itemTimeV = (TextView) LayoutInflater.from(context).inflate(R.layout.item_class_selected_time, null);
        itemTimeV.setPadding(startPadding, 0, 0, 0);
        itemTimeV.setBackground(null);
        itemTimeV.setText("暂无");
        return itemTimeV;
    }

    /**
     * Builds a small round classmate head. If url starts with "http" it shows the remote image;
     * otherwise it shows a text badge with the first character of teacherName, or empty text when
     * the name is empty or null.
     */
    private View createClassmateHead(String url, String teacherName) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycler_course_table_class_classmate_head, null);
        // Each head is headSize square, with startPadding on its left separating consecutive
        // heads.
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(headSize, headSize);
        vlp.setMargins(startPadding, 0, 0, 0);
        v.setLayoutParams(vlp);
        ImageView iv = v.findViewById(R.id.iv_head);
        TextView tv = v.findViewById(R.id.tv_head);
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            ImageLoader2.loadCircleWithPlaceholder(context, url, iv);
        } else {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(TextUtils.isEmpty(teacherName) ? "" : teacherName.substring(0, 1));
        }
        return v;
    }


    /**
     * Holds the row's child views. ButterKnife.bind fills them when the holder is created, and
     * bind updates them.
     */
    static class ViewHolder {

        @BindView(R.id.teacherAvatar)
        ImageView teacherAvatar;
        @BindView(R.id.teacherGender)
        ImageView teacherGender;
        @BindView(R.id.classTitle)
        TextView classTitle;
        @BindView(R.id.classTimeContainer)
        LinearLayout classTimeContainer;
        @BindView(R.id.latestCourseTime)
        TextView latestCourseTime;
        @BindView(R.id.flagSelected)
        ImageView flagSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
