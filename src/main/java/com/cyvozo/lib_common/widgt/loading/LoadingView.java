/*
 * A loading indicator that wraps an inflated layout: a BackgroundLayout card holding an SVGA
 * image. The card gets the default color and a 10dp corner radius. Making the view visible parses
 * and plays "loading.svga"; any other visibility clears the image's animation. Color and radius
 * changes are passed on to the inner card, not applied to this layout itself.
 */
package com.cyvozo.lib_common.widgt.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.lib_common.R;

public class LoadingView extends LinearLayout {

    /**
     * Kept so setVisibility can pass it to startLoading.
     */
    private Context context;
    private BackgroundLayout background;

    private SVGAImageView loadingImage;

    private float cornerRadius;
    private int baseColor;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        baseColor = context.getResources().getColor(R.color.kprogresshud_default_color);
        // In dp; BackgroundLayout.setCornerRadius converts it to pixels.
        cornerRadius = 10;

        // Inflated with no parent and then added as the only child, so the layout's own root
        // attributes describe the child, not this view.
        View view = View.inflate(context, R.layout.layout_loading_view, null);
        background = view.findViewById(R.id.background);
        loadingImage = view.findViewById(R.id.loadingImg);

        background.setBaseColor(baseColor);
        background.setCornerRadius(cornerRadius);


        addView(view);
    }

    /**
     * The file is parsed again on every call, that is, each time the view becomes visible.
     */
    public void startLoading(Context context) {
        loadSvgaAnimation(context, loadingImage, "loading.svga");
    }

    @Override
    public void clearAnimation() {
        // Forwards to the image view; this view's own animation is not cleared.
        loadingImage.clearAnimation();
    }


    @Override
    public void setBackgroundColor(int color) {
        baseColor = color;
        background.setBaseColor(baseColor);
    }

    public void setCornerRadius(float radius) {
        // Expects dp, like the value set in init.
        this.cornerRadius = radius;
        background.setCornerRadius(cornerRadius);
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass call runs first, so the visibility change has taken effect before the
        // animation starts or is cleared.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startLoading(context);
        } else {
            clearAnimation();
        }
    }

    private void loadSvgaAnimation(Context context, final SVGAImageView imageView, String fileName) {
        // Parses the animation by file name and delivers the result asynchronously through the
        // callback.
        SVGAParser parser = new SVGAParser(context);
        try {
            parser.parse(fileName, new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@org.jetbrains.annotations.NotNull SVGAVideoEntity svgaVideoEntity) {
                    if (imageView==null){
                        return;
                    }
                    // A new SVGADynamicEntity carries no replacement images or text, so the
                    // animation plays as stored in the file.
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, new SVGADynamicEntity());
                    imageView.setImageDrawable(drawable);
                    imageView.startAnimation();
                }

                // On failure the image keeps whatever drawable it already had.
                @Override
                public void onError() {

                }
            });
        } catch (Exception ex) {
            // Any exception thrown while starting the parse is only printed, and no animation
            // plays.
            ex.printStackTrace();
        }
    }

}
