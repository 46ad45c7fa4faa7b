package com.cyvozo.children.parents.am.util;

import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * All four builders share the same leading style chain; edit them together so the pickers keep one
 * look.
 */
public class PickerBuilders {

    /**
     * 统一样式的选项选择器
     */
    public static OptionsPickerView createOptionsPicker(OptionsPickerBuilder builder) {
        // No cyclic scrolling, and index 0 is preselected at all three levels.
        return builder.b("确定")//确认按钮文字
                .a("取消")//取消按钮文字
                .h(16)
                .i(0xffff6767)
                .c(0xff999999)
                .l(0xfff4f4f4)
                .n(45)
                .d(18)
                .j(0xff333333)
                .k(0x999999)
                .e(0xffeeeeee)
                .setCyclic(false,false,false)//是否循环滚动
                .setSelectOptions(0,0,0)//默认选中项
                .d(true)
                .b(false)
                .c(true)
                .setLineSpacingMultiplier(2.5f)
                .build();
    }

    /**
     * 统一样式的年月日选择器
     */
    public static TimePickerView createFullDatePicker(TimePickerBuilder builder, Calendar date, Calendar startDate, Calendar endDate) {
        // setType flags are year, month, day, hour, minute and second; only the date is shown,
        // with empty unit labels.
        return builder.b("确定")//确认按钮文字
                .a("取消")//取消按钮文字
                .h(16)
                .i(0xffff6767)
                .c(0xff999999)
                .l(0xfff4f4f4)
                .n(45)
                .d(18)
                .j(0xff333333)
                .k(0x999999)
                .e(0xffeeeeee)
                .e(true)
                .c(false)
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
        // Same as the full date picker but shows only year and month, labelled 年 and 月.
        return builder.b("确定")//确认按钮文字
                .a("取消")//取消按钮文字
                .h(16)
                .i(0xffff6767)
                .c(0xff999999)
                .l(0xfff4f4f4)
                .n(45)
                .d(18)
                .j(0xff333333)
                .k(0x999999)
                .e(0xffeeeeee)
                .e(true)
                .c(false)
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
        // Same as createOptionsPicker except that it shows inside decorView, passes false to c and
        // adds a(0).
        return builder.b("确定")//确认按钮文字
                .a("取消")//取消按钮文字
                .h(16)
                .i(0xffff6767)
                .c(0xff999999)
                .l(0xfff4f4f4)
                .n(45)
                .d(18)
                .j(0xff333333)
                .k(0x999999)
                .e(0xffeeeeee)
                .setCyclic(false,false,false)//是否循环滚动
                .setSelectOptions(0,0,0)//默认选中项
                .d(true)
                .b(false)
                .c(false)
                .setDecorView(decorView)
                .a(0)
                .setLineSpacingMultiplier(2.5f)
                .build();
    }


}
