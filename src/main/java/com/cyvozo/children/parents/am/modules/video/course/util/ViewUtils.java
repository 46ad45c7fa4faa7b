/*
 * Small view helpers. They toggle a TextView's clickability and text colour, round a view through
 * TextureVideoViewOutlineProvider, read colours, and start or stop looping Lottie animations from
 * asset paths.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.cyvozo.children.parents.am.R;

public class ViewUtils {

    public static void setClickable(TextView view,boolean clickable){
      // Uses R.color.black when clickable and R.color.non_click when not.
      setClickable(view,clickable,R.color.black, R.color.non_click);
    }

    public static void setRoundView(View view, int radius){
      setRoundView(view,radius,true,true);
    }

    public static int getColor(Context context,@ColorRes int resource){
        if (context != null)
        return context.getResources().getColor(resource);
        // A null context gives Color.BLACK instead of a resource colour.
        return Color.BLACK;
    }

    public static void startLottieAnima(String path, LottieAnimationView lottieAnimationView){
        lottieAnimationView.setVisibility(View.VISIBLE);

        // The composition loads asynchronously. The view is shown at once, but it plays, at 0.3
        // scale and looping, only when the listener fires.
        LottieCompositionFactory.fromAsset(lottieAnimationView.getContext(),path)
                .addListener(lottieComposition -> {

                    lottieAnimationView.setScale(0.3f);
                    lottieAnimationView.loop(true);
                    lottieAnimationView.setComposition(lottieComposition);
                    lottieAnimationView.playAnimation();

                });
    }

    /**
     * 同时 销毁lottie
     * @param lottieAnimationView
     */
    public static void stopLottieAnima(LottieAnimationView lottieAnimationView){
        // Null is accepted. The view is hidden and its animation cancelled.
        if (lottieAnimationView != null){
            lottieAnimationView.setVisibility(View.GONE);
            lottieAnimationView.cancelAnimation();
        }
    }


    public static void setClickable(TextView view,boolean clickable,int black){
        setClickable(view,clickable,black, R.color.non_click);
    }

    public static void setRoundView(View view, int radius,boolean topround,boolean bottomround){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the provider first makes sure a new outline is built for the new radius and
            // flags.
            view.setOutlineProvider(null);
            view.setOutlineProvider(new TextureVideoViewOutlineProvider(radius,topround,bottomround));
            // Clipping to the outline is what actually rounds the view. Below Lollipop the method
            // does nothing.
            view.setClipToOutline(true);

        }
    }

    public static void setClickable(TextView view,boolean clickable,int black, int colorRes) {
        view.setClickable(clickable);
        Resources resources = view.getContext().getResources();
        // black and colorRes are colour resource ids, used for the clickable and non-clickable
        // states respectively.
        view.setTextColor(clickable ? resources.getColor(black) : resources.getColor(colorRes));
    }


}
