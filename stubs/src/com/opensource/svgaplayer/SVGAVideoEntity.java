// Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer, not served by any registry reached here). SVGA vector
// animations are not rendered: this is a plain stand-in that reads the file's size, frame rate and frame count
// and plays a placeholder for that long, so the app's timing and callbacks run.
// SVGAVideoEntity: one parsed animation (its view box, frame rate and frame count).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String name;
    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(String name, double width, double height, int fps, int frames) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public String getName() {
        return name;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
