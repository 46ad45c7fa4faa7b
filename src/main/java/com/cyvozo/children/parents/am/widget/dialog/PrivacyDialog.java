/*
 * Privacy consent dialog built on CommonDialog with title, agree and disagree texts from
 * resources. When the context is an Activity, the body text is replaced with the privacy content
 * whose link phrase is coloured and made clickable, each click opening the protocol page in
 * WebPageActivity, and the dialog no longer closes on back or outside touches; with any other
 * context the initial body text stays and links cannot open pages.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.dialog.CommonDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyDialog extends CommonDialog {

    Activity activity;
    public PrivacyDialog(@NonNull Context context) {
        //初始化父类构造
        super(context,
                context.getString(R.string.privacy_title),
                "哈哈",
                context.getString(R.string.privacy_agree),
                context.getString(R.string.privacy_disagree),
                16
        );

        // activity stays null for a non-Activity context, which makes openWebPage return without
        // doing anything.
        if(context instanceof Activity) {
            activity = (Activity)context;
            setPrivacyContent(context);
        }
    }


    /**
     * 设置隐私弹框内容
     */
    private void setPrivacyContent(Context context) {
        //设置颜色高亮
        getTvContent().setText(
                highlightLinks(ContextCompat.getColor(activity, R.color.color_6988FF),
                        context.getString(R.string.privacy_content),
                        context.getString(R.string.privacy_link)
                )
        );
        //设置对齐方式
        getTvContent().setGravity(Gravity.LEFT);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links would not respond.
        getTvContent().setMovementMethod(LinkMovementMethod.getInstance());

        //屏蔽返回键的Dialog取消
        setCancelable(false);
        //外部触摸不会取消dialog
        setCanceledOnTouchOutside(false);
    }

    private SpannableString highlightLinks(int color, String str, String keyword) {

        SpannableString spannableString = new SpannableString(str);
        //设置高亮关键字
        Matcher matcher = Pattern.compile(keyword).matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置可点击属性
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // The current time in milliseconds is appended as a query parameter,
                            // so every click requests a different URL.
                            openWebPage("https://static.privacy.example/protocol.html?cc=" + System.currentTimeMillis(),"用户隐私条款");
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ds.linkColor);
                            // Link text keeps the paint's link colour but is drawn without an
                            // underline.
                            ds.setUnderlineText(false);
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        return spannableString;
    }



    /**
     * 打开新窗口
     */
    public void openWebPage(String url, String title) {

        // Nothing opens when no Activity was supplied; the dialog itself is left showing either
        // way.
        if(activity==null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("linkUrl", url);
        bundle.putString("linkTitle", title);
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit); //进入动画, 当前页退出动画
    }
}
