/*
 * Plays an SVGA animation, or shows a still image, in an SVGAImageView from the skin resource
 * store, the app assets or a URL. loadSvga and loadSvgaOrImage choose the source and format, and
 * the loadSvgaFrom methods parse with SVGAParser and a completion callback. Every successful parse
 * ends in playEntity, which sets a drawable and starts the animation. Parse errors are ignored, so
 * a failed load leaves the view as it was.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.utils.image.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class SvgaLoader {

    private static final String SVGA_EXT = ".svga";
    public static final String DEFAULT_SVGA_FILE = "pic_home_freeclass.svga";

    /**
     * 可以在本地找到特定文件名为想要的文件
     * 如果不存在则从assets加载
     */
    public static void loadSvga(Context context, SVGAImageView svgaView, String fileName) {
        // A skin path that exists on disk wins. A missing or empty path falls back to the asset
        // named fileName plus ".svga", so fileName comes without an extension, for example "intro"
        // loads "intro.svga". A found file not ending in .svga is loaded as a picture.
        String filePath = SkinResourceManager.getInstance().findResourcePath(fileName);
        if (TextUtils.isEmpty(filePath) || !(new File(filePath).exists())) {
            loadSvgaFromAssets(context, svgaView, fileName + SVGA_EXT);
        } else {
            if (filePath.endsWith(SVGA_EXT)) {
                loadSvgaFromFile(context, svgaView, filePath, fileName);
            } else {
                ImageLoader2.loadCentered(context, filePath, svgaView, 8, R.drawable.pic_default_big);
            }
        }
    }

    public static void loadSvgaFromAssets(Context context, final SVGAImageView view, String fileName) {
        SVGAParser svgaParser = new SVGAParser(context);
        svgaParser.parse(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                playEntity(view, videoItem);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * A malformed address throws when the URL is built; the exception is caught and printed, so
     * nothing plays.
     */
    private static void loadSvgaFromUrl(Context context, final SVGAImageView view, String address) {
        SVGAParser svgaParser = new SVGAParser(context);
        try {
            svgaParser.parse(new URL(address), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    playEntity(view, videoItem);
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param address 响应的svga或图片地址
     */
    public static void loadSvgaOrImage(Context context, final SVGAImageView view, String address) {
        // Only http and https addresses go to the network, where the .svga suffix decides between
        // animation and image. Anything else is treated as an asset name, used as is with no
        // extension added. A null address throws here.
        if (address.startsWith("http://") || address.startsWith("https://")) {
            if (address.endsWith(SVGA_EXT)) {
                loadSvgaFromUrl(context, view, address);
            } else {
                ImageLoader2.loadCentered(context, address, view, 8, R.drawable.pic_default_big);
            }
        } else {
            loadSvgaFromAssets(context, view, address);
        }
    }

    public static void loadSvgaFromFile(Context context, final SVGAImageView view, String absolutePath, String fileName) {
        SVGAParser svgaParser = new SVGAParser(context);
        try {
            svgaParser.parse(new FileInputStream(new File(absolutePath)), fileName, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            playEntity(view, videoItem);
                        }

                        @Override
                        public void onError() {

                        }
                    }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null view. Each call builds a new drawable with an empty dynamic entity, so no text
     * or image replacements are applied.
     */
    private static void playEntity(SVGAImageView view, SVGAVideoEntity videoItem) {
        if (view == null) {
            return;
        }
        view.setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
        view.startAnimation();
    }
}
