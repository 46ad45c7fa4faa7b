/*
 * Shows a full-screen, untitled, non-cancelable like effect over the class screen and closes
 * itself when the effect ends. When it is given a screen point, a placeholder image grows from
 * that point to the screen centre, an SVGA animation plays there, and the placeholder then shrinks
 * back to the point before the dialog dismisses. Without a point, only the SVGA plays where it is
 * laid out. The point, the screen centre and the half-size offsets are shared by both movement
 * animations, and initGif must measure the offsets before startShow or startGoBack runs. When the
 * SVGA finishes, the host is asked to play its partner voice if it is an AttendClassActivity.
 */
package com.cyvozo.children.parents.am.modules.video.course.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.video.course.AttendClassActivity;
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ImmersiveLikeDialog extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the point and onCreate reads it back.
     */
    private static final String LOCATION = "location";
    /**
     * onDismiss sets this to null, so every callback checks it before use, and initGif looks it up
     * again from rootView if it is null.
     */
    @BindView(R.id.svga_big_good)
    SVGAImageView svgaImageView;
    /**
     * Only startShow assigns this; startGoBack builds and starts its own local set.
     */
    private AnimatorSet animSet;

    /**
     * Placeholder that flies between the point and the centre; it is made visible when a movement
     * animation starts.
     */
    @BindView(R.id.iv_gif_holder)
    ImageView ivGifHolder;
    private View rootView;
    /**
     * 点赞view的坐标
     */
    private int[] mLocation;
    /**
     * Length in milliseconds of the fly-in and of the fly-back, used by all four animators of each
     * set.
     */
    private long mDuration = 300;
    /**
     * 屏幕中心的坐标
     */
    private int centerX;
    private int centerY;
    /**
     * The pending 600 ms delay before the fly-in; onDestroy disposes it so startShow cannot run on
     * a destroyed dialog.
     */
    private Disposable timeSubscription;

    /**
     * Half the placeholder's measured size. Subtracting it from each translation target puts the
     * image's centre, not its top-left corner, on the target, provided the untranslated holder
     * sits at the window origin.
     */
    private int offsetX;
    private int offsetY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null array selects the in-place path in onViewCreated; otherwise index 0 is x and
        // index 1 is y in pixels.
        mLocation = getArguments().getIntArray(LOCATION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are ignored; onStart
        // makes the window fill the screen instead.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_immersive_like, null);
        // A fully transparent window background leaves only the animations visible over the screen
        // behind.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes it; only the animation end paths call
        // dismissAllowingStateLoss.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);
        // Half the screen size gives the meeting point; for example, a 1080 by 1920 screen gives
        // 540, 960.
        centerX = ScreenUtils.getScreenWidth(getActivity()) / 2;
        centerY = ScreenUtils.getScreenHeight(getActivity()) / 2;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no point there is nothing to fly from, so the SVGA plays in place.
        if (mLocation == null) {
            onlyGif();
        } else {
            // initGif loads the SVGA without starting it; the end of the fly-in starts playback.
            initGif();
            // start the fly-in animation after a short delay
            timeSubscription = Observable.timer(600L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> startShow());
        }
    }

    /**
     * Plays the SVGA without the placeholder flight. When playback finishes, it pauses the view,
     * notifies an AttendClassActivity host and dismisses the dialog.
     */
    private void onlyGif() {
        Log.e("MY_TAG", "onlyGif");
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (svgaImageView == null) {
                    return;
                }
                svgaImageView.pauseAnimation();
                if (getActivity() != null) {
                    if (getActivity() instanceof AttendClassActivity) {
                        ((AttendClassActivity) getActivity()).playPartnerVoice();
                    }
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // Parsing completes asynchronously. The drawable is set, and playback starts 200 ms later,
        // with each step rechecking the field because the dialog may have been dismissed in the
        // meantime.
        SVGAParser svgaParser = new SVGAParser(getActivity());
        svgaParser.parse("magic_fruit_loop.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svgaImageView == null) {
                    return;
                }
                svgaImageView.setVisibility(View.VISIBLE);
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, new SVGADynamicEntity());
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.postDelayed(() -> {
                    if (svgaImageView != null) {
                        svgaImageView.startAnimation();
                    }
                }, 200);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }

        // Stretching the window to fill the screen makes the screen-based centre and point match
        // the window's coordinates.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops a pending startShow from touching views after destroy.
        if (timeSubscription != null) {
            timeSubscription.dispose();
        }
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.clearAnimation();
        }
    }

    /**
     * Pass null to get only the in-place animation; otherwise the array must hold at least an x
     * and a y.
     */
    public static ImmersiveLikeDialog newInstance(int[] location) {
        ImmersiveLikeDialog dlg = new ImmersiveLikeDialog();
        Bundle bundle = new Bundle();
        bundle.putIntArray(LOCATION, location);
        dlg.setArguments(bundle);
        return dlg;

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pausing and clearing the field make later SVGA and parser callbacks return early.
        if (svgaImageView != null) {
            svgaImageView.pauseAnimation();
            svgaImageView = null;
        }
        super.onDismiss(dialog);
    }

    /**
     * Prepares the fly path. It restores the SVGA view if onDismiss cleared it, sets a callback
     * that starts the fly-back once playback finishes, loads the drawable without playing it, and
     * measures the placeholder.
     */
    private void initGif() {
        if (svgaImageView == null && rootView != null) {
            svgaImageView = rootView.findViewById(R.id.svga_big_good);
        }
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.setCallback(new SVGACallback() {

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (svgaImageView == null) {
                    return;
                }
                if (getActivity() != null) {
                    if (getActivity() instanceof AttendClassActivity) {
                        ((AttendClassActivity) getActivity()).playPartnerVoice();
                    }
                }
                startGoBack();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        SVGAParser svgaParser = new SVGAParser(getActivity());
        // This only sets the drawable; playback is started by startShow's end listener.
        svgaParser.parse("magic_fruit_loop.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                if (svgaImageView == null) {
                    return;
                }
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, new SVGADynamicEntity());
                svgaImageView.setImageDrawable(drawable);
            }

            @Override
            public void onError() {

            }
        });
        // UNSPECIFIED specs measure the placeholder at its natural size before layout; for
        // example, a 200 by 200 image gives offsets of 100 and 100.
        int ws = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ivGifHolder.measure(ws, hs);
        offsetX = ivGifHolder.getMeasuredWidth() / 2;
        offsetY = ivGifHolder.getMeasuredHeight() / 2;
    }

    /**
     * Scale and movement run together for mDuration. With point (50, 900), offsets of 100 and
     * centre (540, 960), translationX runs from -50 to 440 and translationY from 800 to 860.
     */
    private void startShow() {
        ObjectAnimator objectAnimatorScrollX = ObjectAnimator.ofFloat(ivGifHolder, "scaleX", 0.1f, 1.2f).setDuration(mDuration);
        ObjectAnimator objectAnimatorScrollY = ObjectAnimator.ofFloat(ivGifHolder, "scaleY", 0.1f, 1.2f).setDuration(mDuration);
        ObjectAnimator objectAnimatorTranslationX = ObjectAnimator.ofFloat(ivGifHolder, "translationX", mLocation[0] - offsetX, centerX - offsetX).setDuration(mDuration);
        ObjectAnimator objectAnimatorTranslationY = ObjectAnimator.ofFloat(ivGifHolder, "translationY", mLocation[1] - offsetY, centerY - offsetY).setDuration(mDuration);
        // All four animators share one duration and start together, so a listener on one of them
        // marks the start and end of the whole flight.
        objectAnimatorScrollX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivGifHolder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The placeholder is hidden 100 ms after the SVGA is shown and started.
                ivGifHolder.postDelayed(() -> {
                    ivGifHolder.setVisibility(View.GONE);
                }, 100);
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet = new AnimatorSet();
        animSet.play(objectAnimatorScrollX).with(objectAnimatorScrollY).with(objectAnimatorTranslationX).with(objectAnimatorTranslationY);
        animSet.start();
    }

    /**
     * Reverses startShow's movement from the centre back to the point while shrinking from scale
     * 1.0 to 0.1, then dismisses the dialog at the end.
     */
    private void startGoBack() {
        ObjectAnimator objectAnimatorScrollX = ObjectAnimator.ofFloat(ivGifHolder, "scaleX", 1.0f, 0.1f).setDuration(mDuration);
        ObjectAnimator objectAnimatorScrollY = ObjectAnimator.ofFloat(ivGifHolder, "scaleY", 1.0f, 0.1f).setDuration(mDuration);
        ObjectAnimator objectAnimatorTranslationX = ObjectAnimator.ofFloat(ivGifHolder, "translationX", centerX - offsetX, mLocation[0] - offsetX).setDuration(mDuration);
        ObjectAnimator objectAnimatorTranslationY = ObjectAnimator.ofFloat(ivGifHolder, "translationY", centerY - offsetY, mLocation[1] - offsetY).setDuration(mDuration);
        objectAnimatorScrollX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The SVGA is hidden as the placeholder reappears, so only one of the two is
                // visible.
                ivGifHolder.setVisibility(View.VISIBLE);
                if (svgaImageView != null) {
                    svgaImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(objectAnimatorScrollX).with(objectAnimatorScrollY).with(objectAnimatorTranslationX).with(objectAnimatorTranslationY);
        animSet.start();
    }
}
