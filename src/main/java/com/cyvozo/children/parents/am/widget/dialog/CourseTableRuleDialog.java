package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;

/**
 * Leave / change / make-up rules of the timetable, given as HTML.
 */
public class CourseTableRuleDialog extends BaseDialog {
    public CourseTableRuleDialog(Context context) {
        super(context, R.style.customDialog);
        mRootView.findViewById(R.id.textViewPositive).setOnClickListener(v -> dismiss());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_course_table_rule;
    }

    public void loadHtml(String html) {
        ((TextView) mRootView.findViewById(R.id.tv_content)).setText(html == null ? "" : Html.fromHtml(html));
    }
}
