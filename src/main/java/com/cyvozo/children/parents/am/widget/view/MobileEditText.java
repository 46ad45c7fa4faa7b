package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The mobile number field; getPhoneText gives the number without the spaces that group it.
 */
public class MobileEditText extends AppCompatEditText {

    public MobileEditText(Context context) {
        super(context);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
