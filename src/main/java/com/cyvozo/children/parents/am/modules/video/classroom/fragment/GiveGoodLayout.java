/*
 * Plays a reward overlay for students. For each list row it shows an energy animation at the top
 * right, moves it toward that row's energy icon (or down to the phone height when there is no
 * row), and shows a reward badge at the end point. It then removes both views and notifies the
 * callback. It can also play a companion character animation with a sound at the bottom left.
 * Every delayed step is posted to one Handler, so clearing that handler's queue cancels all
 * pending steps. setPhoneHeight and setFullScreen feed the margins and end points, so they should
 * be set before showAnimation.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.MediaPlayerManager;
import com.cyvozo.children.parents.am.util.SvgaLoader;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GiveGoodLayout extends FrameLayout {
    int _22DP = DensityUtils.dp2px(22f);
    /**
     * Side in pixels of each square energy view. It is also used to offset the badge from the path
     * end point.
     */
    private int energySize = DensityUtils.dp2px(100f);
    private int _37DP = DensityUtils.dp2px(37f);
    private int _120DP = DensityUtils.dp2px(100f);
    /**
     * Delay in milliseconds before an energy view starts to move. aniDuration2 below is both the
     * length of the move and scale, and the delay before the badge appears.
     */
    private int aniDuration1 = 1100;
    private int aniDuration2 = 400;
    /**
     * Used as the target y when there is no row. Together with coursewareHeight it also sets the
     * companion's bottom margin.
     */
    private int phoneHeight;
    /**
     * Window position of an energy view, with the notch height taken off x. It is measured only
     * while either coordinate is 0 and reused afterwards. Every energy view gets the same gravity
     * and margins, so they share this start point.
     */
    private int startX;
    private int startY;
    /**
     * Created on the first showAccompanyAni call and reused after that.
     */
    SVGAImageView accompanySvgaImg;
    private Context mContext;
    private int mNotchHeight;
    private int coursewareHeight;
    private boolean isFullScreen;

    /**
     * Views still on screen, so clearGiveGoodAnimation can remove the ones whose removal step has
     * not run yet.
     */
    private List<SVGAImageView> giveGoodImages = new ArrayList<SVGAImageView>();
    private List<TextView> giveGoodTexts = new ArrayList<TextView>();
    /**
     * Guards showAccompanySound against re-entry. The companion's onFinished also sets it back to
     * true.
     */
    private boolean isGiveGoodFinished = true;
    private GiveGoodCallBack giveGoodCallBack;
    public void setGiveGoodCallBack(GiveGoodCallBack giveGoodCallBack) {
        this.giveGoodCallBack = giveGoodCallBack;
    }

    public interface GiveGoodCallBack {
        void onAnimationEnd();

        void onFullScreenHide();
    }

    public GiveGoodLayout(Context context) {
        this(context, null);
    }

    public GiveGoodLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiveGoodLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Each call adds a new view pinned top right and records it in giveGoodImages. The caller is
     * responsible for removing it later.
     */
    private SVGAImageView addSVGAImageView(){
        SVGAImageView imageView = new SVGAImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(energySize, energySize);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.setMargins(0, _37DP, _120DP, 0);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        giveGoodImages.add(imageView);
        return imageView;
    }

    private void clearGiveGoodAnimation(){
        // Passing null drops every pending step on this handler, including moves, badge display,
        // removals and the full-screen hide. Because of this, no callback fires for views that
        // were cleared here.
        mHandler.removeCallbacksAndMessages(null);

        for (SVGAImageView svgaImageView : giveGoodImages) {
            svgaImageView.stopAnimation();
            removeView(svgaImageView);
        }
        giveGoodImages.clear();

        for (TextView giveGoodText : giveGoodTexts) {
            removeView(giveGoodText);
        }
        giveGoodTexts.clear();
    }

    /**
     * Switches the energy view to its repeating animation, then shrinks it to 70% while moving it
     * from the start point to a target derived from the row. The badge is shown once the move is
     * done.
     */
    private void doPathAnimation(RecyclerView.ViewHolder holder, int energyCount, SVGAImageView iv, TextView giveGoodText, int giveGoodResId){
        if (iv == null) return;
        SvgaLoader.loadSvgaFromAssets(mContext, iv, "classroom/energy_repeat.svga");
        int[] pos = new int[2];
        int toX = 0;
        int toY = 0;
        if (startX == 0 || startY == 0) {
            iv.getLocationInWindow(pos);
            startX = pos[0] - mNotchHeight;
            startY = pos[1];
        }

        // With a row, the target is offset up and left from the row's energy icon. In full screen
        // the offset is one icon width and one icon height. Otherwise the first row uses one width
        // and two heights, and other rows use 0.8 width and 0.6 height. Example: for an icon at
        // (500, 300) sized 40×20, notch 0, not full screen, and not the first row: toX = (int)(500
        // − 32) = 468 and toY = (int)(300 − 12) = 288.
        if (holder != null) {
            TextView textView = holder.itemView.findViewById(R.id.energyFruitIcon);
            // If the row has no icon, nothing moves and no badge is shown. The removal step posted
            // by showGiveGoodAnimation still runs.
            if (textView == null) return;
            textView.getLocationInWindow(pos);

            Rect frame = new Rect();
            textView.getWindowVisibleDisplayFrame(frame);
            if (isFullScreen){
                toX = pos[0] - textView.getMeasuredWidth() - mNotchHeight;//目的地x位置+textview的x
                toY = pos[1] - textView.getMeasuredHeight();//目的地y位置+textview的y
            }else {
                if (holder.getAdapterPosition() == 0){
                    toX = pos[0] - textView.getMeasuredWidth() - mNotchHeight;//目的地x位置+textview的x
                    toY = (int) (pos[1] - textView.getMeasuredHeight() * 2);//目的地y位置+textview的y
                }else {
                    toX = (int) (pos[0] - textView.getMeasuredWidth() * 0.8f) - mNotchHeight;//目的地x位置+textview的x
                    toY = (int) (pos[1] - textView.getMeasuredHeight() * 0.6f);//目的地y位置+textview的y
                }
            }

            // Counts of 100 or more show "99+". For example, 99 shows "99" and 100 shows "99+".
            textView.setText(energyCount < 100 ? String.valueOf(energyCount) : "99+");
        }else{
            // Without a row, the view travels to the start x at phoneHeight.
            toX = startX;
            toY = phoneHeight;
        }
        int finalToY = toY;
        int finalToX = toX;
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 1.0f, 0.7f).setDuration(aniDuration2);
        final ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 1.0f, 0.7f).setDuration(aniDuration2);

        Path path = new Path();
        path.moveTo(startX, startY);//原位置
        // The control point equals the start point, so the quadratic curve is a straight segment.
        path.quadTo(startX, startY, finalToX, finalToY);//目的地位置
        AnimatorSet animatorSet = new AnimatorSet();
        // Animating along a Path needs API 21. On older versions the view only shrinks in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv, View.X, View.Y, path).setDuration(aniDuration2);
            animatorSet.play(scaleX).with(scaleY).with(objectAnimator);
        }else{
            animatorSet.play(scaleX).with(scaleY);
        }
        animatorSet.start();

        // The badge appears at the end point once the aniDuration2 move has finished.
        mHandler.postDelayed(() -> {
            showGiveGoodText(giveGoodText, giveGoodResId, finalToX, finalToY);
        }, aniDuration2);
    }

    /**
     * Picks the sound and companion animation by type: 2 is the rabbit, 3 is the bear, and any
     * other value is the fox. isLongTimeNoGiveGood selects the "too good" sound variant.
     */
    private void showAccompanySound(int type, boolean isLongTimeNoGiveGood){
        if (!isGiveGoodFinished) return;
        isGiveGoodFinished = false;

        String aniName;
        int soundRes;
        switch (type) {
            case 2:
                if (isLongTimeNoGiveGood) {
                    soundRes = R.raw.rabbit_too_good;
                } else {
                    soundRes = R.raw.rabbit_good;
                }
                aniName = "classroom/rabbit.svga";
                break;
            case 3:
                if (isLongTimeNoGiveGood) {
                    soundRes = R.raw.bear_too_good;
                } else {
                    soundRes = R.raw.bear_good;
                }
                aniName = "classroom/bear.svga";
                break;
            default:
                if (isLongTimeNoGiveGood) {
                    soundRes = R.raw.fox_too_good;
                } else {
                    soundRes = R.raw.fox_good;
                }
                aniName = "classroom/fox.svga";
                break;
        }
        MediaPlayerManager.getInstance().play(mContext, soundRes);
        showAccompanyAni(aniName);

        // The flag is restored as soon as playback has been started, so the guard only covers the
        // body of this method.
        isGiveGoodFinished = true;
    }

    /**
     * Timeline per row, in milliseconds: at 0 the show animation starts; at 1100 the move starts;
     * at 1500 the badge appears; at 1750 a sound plays, both views are removed and onAnimationEnd
     * fires. In full screen, onFullScreenHide also fires at 2600.
     */
    private void showGiveGoodAnimation(RecyclerView.ViewHolder holder, int energyCount, int giveGoodResId) {
        // Cancelling the pending hide means that several rewards in full screen push the hide to
        // 2600 ms after the latest one.
        mHandler.removeCallbacks(hideStudentsLayout);

        SVGAImageView iv = addSVGAImageView();
        TextView giveGoodText = new TextView(mContext);
        giveGoodTexts.add(giveGoodText);

        SvgaLoader.loadSvgaFromAssets(mContext, iv, "classroom/energy_show.svga");

        mHandler.postDelayed(() -> {
            doPathAnimation(holder, energyCount, iv, giveGoodText, giveGoodResId);
        }, aniDuration1);

        // 1100 + 400 + 250 = 1750 ms, so the badge stays visible for 250 ms after the move ends.
        mHandler.postDelayed(() -> {
            MediaPlayerManager.getInstance().play(mContext, R.raw.get_energy_2);
            iv.stopAnimation();
            removeView(giveGoodText);
            removeView(iv);
            giveGoodImages.remove(iv);
            giveGoodTexts.remove(giveGoodText);
            if (giveGoodCallBack != null) {
                giveGoodCallBack.onAnimationEnd();
            }
        }, aniDuration1 + aniDuration2 + 250);

        if (isFullScreen) {
            mHandler.postDelayed(hideStudentsLayout, aniDuration1 + aniDuration2 + aniDuration1);
        }
    }

    /**
     * Places the badge with top-left margins offset from the path end: a third of energySize to
     * the right, and half of energySize minus _37DP down. Example: for an end point of (468, 288),
     * energySize 300 px and _37DP 111 px, the margins are (568, 327). The background is chosen by
     * giveGoodResId 2, 3 or 5; any other value uses give_good_1.
     */
    private TextView showGiveGoodText(TextView texView, int giveGoodResId, int toX, int toY) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        texView.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(toX + energySize / 3, toY + energySize / 2 - _37DP, 0, 0);
        switch (giveGoodResId) {
            case 2:
                texView.setBackgroundResource(R.drawable.give_good_2);
                break;
            case 3:
                texView.setBackgroundResource(R.drawable.give_good_3);
                break;
            case 5:
                texView.setBackgroundResource(R.drawable.give_good_5);
                break;
            default:
                texView.setBackgroundResource(R.drawable.give_good_1);
                break;
        }
        addView(texView);
        return texView;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view. All
     * delayed steps run there.
     */
    Handler mHandler = new Handler();
    /**
     * Kept as a single object so showGiveGoodAnimation can remove it before posting it again.
     */
    Runnable hideStudentsLayout = new Runnable() {
        @Override
        public void run() {
            if (giveGoodCallBack!=null) {
                giveGoodCallBack.onFullScreenHide();
            }
        }
    };

    /**
     * Cancels everything pending and removes all reward views. It then reports onAnimationEnd
     * once, even if nothing was running.
     */
    public void release(){
        clearGiveGoodAnimation();
        if (giveGoodCallBack != null){
            giveGoodCallBack.onAnimationEnd();
        }
    }

    /**
     * coursewareHeight is read only for the companion's bottom margin in showAccompanyAni.
     */
    public void setFullScreen(boolean isFullScreen, int coursewareHeight){
        this.isFullScreen = isFullScreen;
        this.coursewareHeight = coursewareHeight;
    }

    public void setPhoneHeight(int phoneHeight, int notchHeight){
        this.phoneHeight = phoneHeight;
        this.mNotchHeight = notchHeight;
    }

    /**
     * The bottom margin phoneHeight − coursewareHeight lifts the companion up to the bottom of the
     * courseware area. For example, 2000 − 1400 gives a 600 px margin. With one loop, onFinished
     * fires after a single play and hides the view.
     */
    public void showAccompanyAni(String aniName){
        if (accompanySvgaImg == null) {
            accompanySvgaImg = new SVGAImageView(mContext);
            FrameLayout.LayoutParams svgaLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(150f), DensityUtils.dp2px(160f));
            svgaLayoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
            accompanySvgaImg.setLayoutParams(svgaLayoutParams);
            addView(accompanySvgaImg);
        }
        accompanySvgaImg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) accompanySvgaImg.getLayoutParams();
        layoutParams.setMargins(_22DP, 0, 0, phoneHeight - coursewareHeight);
        accompanySvgaImg.setLayoutParams(layoutParams);

        accompanySvgaImg.setLoops(1);

        SvgaLoader.loadSvgaFromAssets(mContext, accompanySvgaImg, aniName);
        accompanySvgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                isGiveGoodFinished = true;
                accompanySvgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * holders and energys are read by the same index, so energys must be at least as long as
     * holders. One reward runs per row. The companion plays when isTooLong is set or the first
     * holder is at adapter position 0; an empty holders list never matches the second case.
     */
    public void showAnimation(List<RecyclerView.ViewHolder> holders, List<Integer> energys, int giveGoodResId, int type,
                              boolean isTooLong){
        for (int i = 0; i < holders.size(); i++) {
            RecyclerView.ViewHolder holder = holders.get(i);
            Integer energy = energys.get(i);
            showGiveGoodAnimation(holder, energy, giveGoodResId);
        }
        if (isTooLong || (!holders.isEmpty() && holders.get(0).getAdapterPosition() == 0)){
            showAccompanySound(type,  isTooLong);
        }
    }
}
