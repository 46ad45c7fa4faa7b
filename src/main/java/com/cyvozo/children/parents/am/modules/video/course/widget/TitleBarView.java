/*
 * Title bar that inflates a layout with a back image, a centre title and a right text view, styled
 * from XML attributes. The constructor reads the attributes into fields first and then builds the
 * views from them, so initStyleable must run before initView. Clicks on the back image and on the
 * right text go to listeners that can be set at any time, because the click handlers read the
 * listener fields when clicked. Setters then change text and icons on the built views.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;

/**
 * 自定义标题控件
 */
public class TitleBarView extends RelativeLayout {

    private static final String TAG = "TitleBarView";

    /**
     * 左侧返回按钮
     */
    private ImageView mBackImageButton;
    /**
     * 标题
     */
    private TextView mCenterTextView;
    /**
     * 右侧按钮
     */
    private TextView mRightTextView;
    /**
     * 参数
     */
    private boolean hasBackImageButton;
    private String centerTitleString;
    private String rightTextString;
    private Drawable rightTextDrawable;
    private float rightIconSize = 25;
    private int backgroundColor, centerColor;

    /**
     * 上下文
     */
    private Context mContext;
    private RelativeLayout relativeLayout;

    public interface OnBackClickListener {
        void onclick();
    }

    public interface OnRightClickListener {
        void onclick();
    }

    private OnBackClickListener backClickListener;
    private OnRightClickListener rightClickListener;

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initStyleable(context, attrs);
        initView();
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initStyleable(Context context, AttributeSet attrs) {
        // Attributes are read by index in R.styleable.TitleBarView; missing ones fall back to no
        // back button, null strings, R.dimen.x23 icon size and the bg_gray and text_title colors.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        hasBackImageButton = array.getBoolean(0, false);
        centerTitleString = array.getString(1);
        rightTextString = array.getString(5);
        rightTextDrawable = array.getDrawable(3);
        // Every constructor reaches this line, so the field's initial 25 is always replaced.
        rightIconSize = array.getDimension(4, getResources().getDimension(R.dimen.x23));
        backgroundColor = array.getColor(6, getResources().getColor(R.color.bg_gray));
        centerColor = array.getColor(2, getResources().getColor(R.color.text_title));
        array.recycle();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly to this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_title_bar, this);
        mBackImageButton = view.findViewById(R.id.back_image_button);
        mCenterTextView = view.findViewById(R.id.center_title);
        mRightTextView = view.findViewById(R.id.right_text);
        relativeLayout = view.findViewById(R.id.rl_title_bar);
        relativeLayout.setBackgroundColor(backgroundColor);
        // backClickListener is looked up at click time; while it is null, taps do nothing.
        mBackImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onclick();
                }
            }
        });
        if (hasBackImageButton) {
            mBackImageButton.setVisibility(RelativeLayout.VISIBLE);
        } else {
            mBackImageButton.setVisibility(RelativeLayout.GONE);
        }
        mCenterTextView.setTextColor(centerColor);
        // The x22 dimension is in pixels; ScreenUtils.px2sp converts it because setTextSize(float)
        // treats its argument as sp.
        mCenterTextView.setTextSize(ScreenUtils.px2sp(mContext, getResources().getDimension(R.dimen.x22)));
        // A title attribute that is absent becomes an empty string.
        mCenterTextView.setText(centerTitleString == null ? "" : centerTitleString);
        mRightTextView.setText(rightTextString == null ? "" : rightTextString);
        //设置右边图标
        if (rightTextDrawable != null) {
            // The XML icon is a square of rightIconSize pixels, truncated to int, placed on the
            // left side of the right text view.
            rightTextDrawable.setBounds(0, 0, (int) rightIconSize, (int) rightIconSize);
            mRightTextView.setCompoundDrawables(rightTextDrawable, null, null, null);
        }
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onclick();
                }
            }
        });
    }


    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        mCenterTextView.setText(text);
    }

    /**
     * 设置标题
     */
    public void setTitle(int text) {
        mCenterTextView.setText(getResources().getString(text));
    }


    /**
     * 获取右边的文字控件
     */
    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * 设置右边的文字
     */
    public void setRightTextViewString(String text) {
        this.mRightTextView.setText(text);
    }

    /**
     * 按资源id设置右边的文字
     */
    public void setRightTextViewSize(int resid) {
        // Only sets the right text from a string resource id, the same as
        // setRightTextViewString(int).
        this.mRightTextView.setText(resid);
    }

    /**
     * 设置右边的文字
     */
    public void setRightTextViewString(int resid) {
        this.mRightTextView.setText(getResources().getString(resid));
    }

    /**
     * 设置右边的图标
     *
     * @param resId    int
     * @param iconType int 0 右边icon，1 左边icon
     */
    public void setRightIcon(int resId, int iconType) {
        // Replaces the icon from XML; bounds use the drawable's minimum size, not rightIconSize.
        // iconType 1 puts it left of the text, and any other value puts it right.
        this.rightTextDrawable = getContext().getResources().getDrawable(resId);
        rightTextDrawable.setBounds(0, 0, rightTextDrawable.getMinimumWidth(), rightTextDrawable.getMinimumHeight());
        if (iconType == 1) {
            mRightTextView.setCompoundDrawables(rightTextDrawable, null, null, null);

        } else {
            mRightTextView.setCompoundDrawables(null, null, rightTextDrawable, null);
        }

    }

    /**
     * 设置左边的图标
     *
     * @param resId int
     */
    public void setLeftIcon(int resId) {
        // Places the icon on the left side of the right text view, not on the back button.
        setRightIcon(resId, 1);
    }

}
