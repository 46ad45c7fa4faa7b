package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.children.parents.am.R;

/**
 * Online help: the user picks a kind of problem, describes it and submits it; the screen that
 * opens the dialog sends it (httpSubmit). Opened again after a submit, it shows what was sent.
 */
public abstract class OnlineHelpDialog extends Dialog implements View.OnClickListener {

    private final TextView tvDesc;
    private final EditText editText;
    private final RadioGroup tabGroup;
    private final View hasSubmitLayout;
    private final View contactTeacher;
    private final TextView submit;
    private boolean hasSubmit;

    public OnlineHelpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_online_help);
        tvDesc = findViewById(R.id.tv_help_des);
        editText = findViewById(R.id.feedback_edit);
        tabGroup = findViewById(R.id.rg_help_tab);
        hasSubmitLayout = findViewById(R.id.ll_has_submit);
        contactTeacher = findViewById(R.id.tv_contact_teacher);
        submit = findViewById(R.id.submit);
        for (String tab : context.getResources().getStringArray(R.array.online_help_tabs)) {
            RadioButton button = new RadioButton(context);
            button.setText(tab);
            tabGroup.addView(button);
        }
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = group.findViewById(checkedId);
            if (button != null) {
                tabText(button.getText().toString());
            }
        });
        submit.setOnClickListener(this);
        contactTeacher.setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
    }

    /**
     * Sends the question; true when it was handed on.
     */
    public abstract boolean httpSubmit(String content);

    public void clickIKnowForHasSubmit() {
    }

    public void clickContactTeacher() {
    }

    public void tabText(String text) {
    }

    public void tabChildText(String text) {
    }

    public void txtDesc(String str) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            if (hasSubmit) {
                clickIKnowForHasSubmit();
                dismiss();
                return;
            }
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(), editText.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            txtDesc(content);
            httpSubmit(content);
        } else if (id == R.id.tv_contact_teacher) {
            clickContactTeacher();
        } else if (id == R.id.cancle) {
            hideSoftInputFromWindow();
            dismiss();
        }
    }

    /**
     * The question reached the server: the dialog closes with a short notice.
     */
    public void sendSuccess() {
        Toast.makeText(getContext(), R.string.online_help_submitted, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    public void setEditTextHint(int resId) {
        editText.setHint(resId);
    }

    public void hideContactTeacherView() {
        contactTeacher.setVisibility(View.GONE);
    }

    /**
     * Shows the question already sent (its kind and text) in place of the form.
     */
    public void setHasSubmit(String tab, String desc) {
        hasSubmit = true;
        tabGroup.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        hasSubmitLayout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_has_submit_tab)).setText(tab);
        ((TextView) findViewById(R.id.tv_has_submit_desc)).setText(desc);
        submit.setText(R.string.ad_i_see);
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
