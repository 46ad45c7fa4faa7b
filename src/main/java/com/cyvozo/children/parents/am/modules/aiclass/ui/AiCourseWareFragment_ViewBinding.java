/*
 * Looks up this fragment's eight views by id into its fields and clears them again on unbind,
 * calling the base-class binding first for inherited views. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws with the field name in the message when the id is missing
 * or the view has a different type.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment_ViewBinding;
import com.cyvozo.children.parents.am.widget.countdown.AnswerQuestionCountDown;

public class AiCourseWareFragment_ViewBinding extends BaseCoursewareFragment_ViewBinding {
    private AiCourseWareFragment target;

    @UiThread
    public AiCourseWareFragment_ViewBinding(AiCourseWareFragment target, View source) {
        // Binds the inherited fields first, so base-class views are set before this class's own
        // fields.
        super(target, source);

        this.target = target;

        target.coursewareLoadingLayout = Utils.findRequiredViewAsType(source, R.id.coursewareLoadingLayout, "field 'coursewareLoadingLayout'", FrameLayout.class);
        target.countDownTipLayout = Utils.findRequiredViewAsType(source, R.id.countDownTipLayout, "field 'countDownTipLayout'", FrameLayout.class);
        target.countDownTipText = Utils.findRequiredViewAsType(source, R.id.countDownTipText, "field 'countDownTipText'", TextView.class);
        target.flAnswerCountDown = Utils.findRequiredViewAsType(source, R.id.fl_answer_count_down, "field 'flAnswerCountDown'", FrameLayout.class);
        target.aqCountDown = Utils.findRequiredViewAsType(source, R.id.aq_count_down, "field 'aqCountDown'", AnswerQuestionCountDown.class);
        target.whiteRelativeLayout = Utils.findRequiredViewAsType(source, R.id.whiteRelativeLayout, "field 'whiteRelativeLayout'", FrameLayout.class);
        target.accompanySvgaImg = Utils.findRequiredViewAsType(source, R.id.accompanySvgaImg, "field 'accompanySvgaImg'", SVGAImageView.class);
        target.ivSkip = Utils.findRequiredViewAsType(source, R.id.iv_skip, "field 'ivSkip'", ImageView.class);
    }

    @Override
    public void unbind() {
        AiCourseWareFragment target = this.target;
        // Unbinding can run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Once these fields are null, the fragment's own null checks, as in setAnswerCountDown,
        // keep late calls from touching views.
        target.coursewareLoadingLayout = null;
        target.countDownTipLayout = null;
        target.countDownTipText = null;
        target.flAnswerCountDown = null;
        target.aqCountDown = null;
        target.whiteRelativeLayout = null;
        target.accompanySvgaImg = null;
        target.ivSkip = null;

        super.unbind();
    }
}
