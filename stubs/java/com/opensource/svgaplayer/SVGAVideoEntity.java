/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: a parsed SVGA
 * animation. This build has no SVGA renderer, so the entity holds no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
