/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: SVGAImageView, an
 * ImageView that plays an SVGADrawable. This build has no SVGA renderer: the view is a plain
 * ImageView (it reads no XML attributes of its own). The animation has no frames to show, so
 * startAnimation, stopAnimation and stepToFrame change nothing on screen, and the callback is
 * never called (as for an endlessly looping animation that nobody stops).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
    }

    public void stopAnimation() {
    }

    public void stepToFrame(int frame, boolean andPlay) {
    }
}
