// Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer, not served by any registry reached here). SVGA vector
// animations are not rendered: this is a plain stand-in that reads the file's size, frame rate and frame count
// and plays a placeholder for that long, so the app's timing and callbacks run.
// SVGACallback, told as an SVGAImageView plays.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
