/*
 * Formats an answer for the region display screen. The answer text gets a bold answer label in
 * front of it, and the name and the formatted text go into two TextViews; the model is only passed
 * to the base presenter.
 */
package com.cyvozo.children.parents.am.modules.my.presenter;

import static android.graphics.Typeface.BOLD;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cyvozo.children.parents.di.ActivityScope;
import com.cyvozo.children.parents.am.modules.my.contract.RegionDisplayContracts;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * 区域呈现presenter
 */
@ActivityScope
public class AnswerPresenter extends BasePresenter<RegionDisplayContracts.RegionDisplayView, RegionDisplayContracts.RegionDisplayModel> implements RegionDisplayContracts.RegionDisplayPresenter {

    @Inject
    public AnswerPresenter(RegionDisplayContracts.RegionDisplayModel model) {
        super(model);
    }

    @Override
    public void bindRegionViews(TextView tvContent, TextView tvName, String content, String name) {
        String head = "答：";
        content = head + content;
        final SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // Only the label is bold: content "abc" becomes the label plus "abc", and the span covers
        // indices 0 to head.length() (2), so "abc" stays plain; a null content gives the label
        // followed by "null".
        sb.setSpan(new StyleSpan(BOLD), 0, head.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        tvName.setText(name);
        tvContent.setText(sb);
    }

}
