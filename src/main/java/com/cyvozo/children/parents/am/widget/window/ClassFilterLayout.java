package com.cyvozo.children.parents.am.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.api.bean.ClassFilterBean;

import java.util.List;

/**
 * Filter bar of the class list: one chip per class time from getSmallClassConditions ("全部"
 * first) and a teacher gender row; a tapped chip is reported to the listener.
 */
public class ClassFilterLayout extends LinearLayout {
    private static final String[] GENDERS = {"全部老师", "男老师", "女老师"};
    private final LinearLayout dateRow;
    private final LinearLayout genderRow;
    private OnConfirmActionListener listener;

    public ClassFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dateRow = new LinearLayout(context);
        genderRow = new LinearLayout(context);
        addView(dateRow);
        addView(genderRow);
        for (int i = 0; i < GENDERS.length; i++) {
            final int gender = i;
            genderRow.addView(chip(GENDERS[i], v -> {
                select(genderRow, v);
                if (listener != null) {
                    listener.onGenderSelected(gender);
                }
            }));
        }
        select(genderRow, genderRow.getChildAt(0));
    }

    public void setDateDatas(List<ClassFilterBean> filters) {
        dateRow.removeAllViews();
        dateRow.addView(chip("全部时间", v -> onDate(v, null, null)));
        if (filters != null) {
            for (ClassFilterBean f : filters) {
                dateRow.addView(chip(f.getTitle(), v -> onDate(v, f.getStartTime(), f.getEndTime())));
            }
        }
        select(dateRow, dateRow.getChildAt(0));
    }

    public void setOnConfirmActionListener(OnConfirmActionListener listener) {
        this.listener = listener;
    }

    private void onDate(android.view.View chip, String startTime, String endTime) {
        select(dateRow, chip);
        if (listener != null) {
            listener.onDateSelected(startTime, endTime);
        }
    }

    private TextView chip(String text, OnClickListener click) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setGravity(Gravity.CENTER);
        chip.setPadding(24, 12, 24, 12);
        chip.setOnClickListener(click);
        return chip;
    }

    private static void select(LinearLayout row, android.view.View selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView chip = (TextView) row.getChildAt(i);
            chip.setSelected(chip == selected);
            chip.setTextColor(chip == selected ? Color.parseColor("#FF6969") : Color.parseColor("#333333"));
        }
    }

    public interface OnConfirmActionListener {
        void onDateSelected(String startTime, String endTime);

        void onGenderSelected(int gender);
    }
}
