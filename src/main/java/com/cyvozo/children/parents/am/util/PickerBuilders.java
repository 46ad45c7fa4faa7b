/*
 * Builds the app's pickers with the pickerview library. Each method takes a builder made by the
 * caller, applies one shared set of texts, colors, sizes and line spacing, adds its own options,
 * and returns the built view. The two options pickers differ in where they show: as a dialog, or
 * inside a given container with its own outside color. The two date pickers differ only in which
 * time levels setType enables and in their labels. The shared styling is written out in all four
 * methods, so a style change has to be made in each one.
 */
package com.cyvozo.children.parents.am.util;

import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Holds no state; every method is static and builds its view from the builder passed in.
 */
public class PickerBuilders {

    /**
     * 统一样式的选项选择器
     */
    public static OptionsPickerView createOptionsPicker(OptionsPickerBuilder builder) {
        // Shown as a dialog (isDialog true), and setOutSideCancelable(false) stops a touch outside
        // it from closing it; all three wheels start at index 0 and do not wrap around.
        return builder.setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(0xffff6767)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xfff4f4f4)
                .setTitleSize(45)
                .setContentTextSize(18)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xff999999)
                .setDividerColor(0xffeeeeee)
                .setCyclic(false,false,false)//是否循环滚动
                .setSelectOptions(0,0,0)//默认选中项
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .isDialog(true)
                .setLineSpacingMultiplier(2.5f)
                .build();
    }

    /**
     * 统一样式的年月日选择器
     */
    public static TimePickerView createFullDatePicker(TimePickerBuilder builder, Calendar date, Calendar startDate, Calendar endDate) {
        // Not a dialog. setType enables only the first three of its six levels, the empty labels
        // put no unit text after the numbers, and the caller's three Calendars set the first
        // selection and the selectable range.
        return builder.setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(0xffff6767)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xfff4f4f4)
                .setTitleSize(45)
                .setContentTextSize(18)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xff999999)
                .setDividerColor(0xffeeeeee)
                .isCenterLabel(true)
                .isDialog(false)
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true,true,true,false,false,false})//各时间级别是否显示
                .setLabel("", "", "", "", "", "")//单位
                .setDate(date)//默认选中时间
                .setRangDate(startDate, endDate)//可选时间范围
                .build();
    }

    /**
     * 统一样式的年月选择器
     */
    public static TimePickerView createYearMonthPicker(TimePickerBuilder builder, Calendar date, Calendar startDate, Calendar endDate) {
        // Matches the full date picker except that setType enables only the first two levels,
        // labelled 年 and 月, so a day cannot be chosen.
        return builder.setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(0xffff6767)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xfff4f4f4)
                .setTitleSize(45)
                .setContentTextSize(18)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xff999999)
                .setDividerColor(0xffeeeeee)
                .isCenterLabel(true)
                .isDialog(false)
                .setLineSpacingMultiplier(2.5f)
                .setType(new boolean[]{true,true,false,false,false,false})//各时间级别是否显示
                .setLabel("年", "月", "", "", "", "")//单位
                .setDate(date)//默认选中时间
                .setRangDate(startDate, endDate)//可选时间范围
                .build();
    }


    /**
     * 统一样式的选项选择器，显示在指定的容器中
     */
    public static OptionsPickerView createOptionsPickerInView(OptionsPickerBuilder builder,ViewGroup decorView) {
        // Same as createOptionsPicker except that it shows inside decorView, not as a dialog, with
        // a clear outside.
        return builder.setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(0xffff6767)
                .setCancelColor(0xff999999)
                .setTitleBgColor(0xfff4f4f4)
                .setTitleSize(45)
                .setContentTextSize(18)
                .setTextColorCenter(0xff333333)
                .setTextColorOut(0xff999999)
                .setDividerColor(0xffeeeeee)
                .setCyclic(false,false,false)//是否循环滚动
                .setSelectOptions(0,0,0)//默认选中项
                .isCenterLabel(true)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setDecorView(decorView)
                .setOutSideColor(0)
                .setLineSpacingMultiplier(2.5f)
                .build();
    }


}
