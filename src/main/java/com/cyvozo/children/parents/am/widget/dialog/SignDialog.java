/*
 * Sign-in dialog that cannot be cancelled and shows, from a SignBean, today's result, a strip of
 * up to seven day cells and the number of consecutive sign-in days. The bean travels through the
 * fragment arguments: newInstance serializes it, and onCreateView reads it back. Before calling
 * bindSignInfo, onCreateView sets up the window, computes text sizes and binds the views, and
 * bindSignInfo needs all three done first. Each record's point value picks its icon from the two
 * seven-entry arrays, lit or unlit, and its today flag decides between the today label and a
 * formatted date.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.api.bean.SignBean;
import com.cyvozo.children.parents.am.widget.view.MultiStyleText;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.List;

public class SignDialog extends DialogFragment {

    private Unbinder binder;
    /**
     * Copy read back from the arguments in onCreateView.
     */
    private SignBean bean;

    @BindView(R.id.signStatus)
    ImageView signStatus;
    @BindView(R.id.signRainbowCoin)
    TextView signRainbowCoin;
    /**
     * Seven cells in layout order; record i is drawn in cell i.
     */
    @BindViews({R.id.signDate1, R.id.signDate2, R.id.signDate3, R.id.signDate4, R.id.signDate5,
            R.id.signDate6, R.id.signDate7})
    List<TextView> mSignDates;
    @BindView(R.id.signContinuousDate)
    MultiStyleText signContinuousDate;

    //签到时间对应的图片
    int[] signDateIcons = {R.drawable.pic_sign_one, R.drawable.pic_sign_two, R.drawable.pic_sign_three, R.drawable.pic_sign_four, R.drawable.pic_sign_five, R.drawable.pic_sign_six, R.drawable.pic_sign_seven};
    //签到后的时间对应的图片
    int[] signDateDoneIcons = {R.drawable.pic_sign_one_done,R.drawable.pic_sign_two_done,R.drawable.pic_sign_three_done,R.drawable.pic_sign_four_done,R.drawable.pic_sign_five_done,R.drawable.pic_sign_six_done,R.drawable.pic_sign_seven_done};
    /**
     * Pixel sizes for the plain and the highlighted parts of the streak text, set in onCreateView
     * from 14dp and 20dp.
     */
    private int smallTextSize;
    private int largeTextSize;


    /**
     * Stores the bean under the "bean" key, which onCreateView reads back.
     */
    public static SignDialog newInstance(SignBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        SignDialog fragment = new SignDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //绑定签到数据
    public void bindSignInfo(SignBean bean) {
        // On a successful sign-in, the banner and the coin gain are shown (e.g. 10 points today
        // gives "+10"). Otherwise the done banner is used and the coin text keeps its layout
        // value.
        if (bean.isSignInSuccess()) {
            signStatus.setBackgroundResource(R.drawable.pic_sign_banner);
            signRainbowCoin.setText("+" + bean.getTodayPoints() + " 彩虹币");
        }else{
            signStatus.setBackgroundResource(R.drawable.pic_sign_banner_done);
        }

        // Relies on at most seven records, one per cell.
        for (int i = 0; i < bean.getSignInRecords().size(); i++) {
            // Point is 1-based: point 3 gives index 2, which selects pic_sign_three or
            // pic_sign_three_done. Values outside 1 to 7 fall outside both arrays.
            int dataIndex = bean.getSignInRecords().get(i).getPoint() - 1;
            if (bean.getSignInRecords().get(i).isLighted()) {
                mSignDates.get(i).setCompoundDrawablesWithIntrinsicBounds(0, signDateDoneIcons[dataIndex], 0, 0);
            } else {
                mSignDates.get(i).setCompoundDrawablesWithIntrinsicBounds(0, signDateIcons[dataIndex], 0, 0);
            }
            // Today's cell shows the today string in black; other cells show the record's date in
            // DateUtils.MONTH_DAY_DOT format and keep their text colour.
            if (bean.getSignInRecords().get(i).isIsToday()) {
                mSignDates.get(i).setText(getString(R.string.today));
                mSignDates.get(i).setTextColor(Color.BLACK);
            } else {
                mSignDates.get(i).setText(DateUtils.formatWithPattern(bean.getSignInRecords().get(i).getDate(), DateUtils.MONTH_DAY_DOT));
            }
        }

        // Rebuilds the streak line from three segments: grey lead text, the day count at the
        // larger size in red with its own style, and a grey unit.
        signContinuousDate.clear();
        signContinuousDate.append(new MultiStyleText.Builder.Segment("已连续签到 ").textColor(0xFF666666).textSize(smallTextSize).build());
        signContinuousDate.append((new MultiStyleText.Builder.Segment("" + bean.getContinueDays())).textColor(0xFFFF6767).textSize(largeTextSize).textStyle(1).build());
        signContinuousDate.append(new MultiStyleText.Builder.Segment(" 天").textColor(0xFF666666).textSize(smallTextSize).build());
        signContinuousDate.apply();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign, null);
        // A DialogFragment already has its dialog when onCreateView runs, so the window can be set
        // here: transparent background, full width, and a height that fits the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back presses and outside taps do not close the dialog; only the dialogDismiss button
        // does.
        setCancelable(false);
        // The sizes must be set before bindSignInfo, which uses them for the streak segments.
        smallTextSize = DensityUtils.dp2px(14.0F);
        largeTextSize = DensityUtils.dp2px(20.0F);
        binder = ButterKnife.bind(this, view);
        // Reading from the arguments keeps the bean available when the fragment is recreated.
        bean = (SignBean) getArguments().getSerializable("bean");
        bindSignInfo(bean);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        if (binder != null) {
            binder.unbind();
        }
    }


    @OnClick(R.id.dialogDismiss)
    public void onViewClicked() {
        dismiss();
    }
}
