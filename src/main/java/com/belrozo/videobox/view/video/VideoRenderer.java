package com.belrozo.videobox.view.video;

/**
 * The native video renderer's kinds of render view.
 */
public class VideoRenderer {

    /**
     * Callers name it VideoRenderer.Type; the outer class holds nothing else.
     */
    public enum Type {
        /** The camera preview of the video-effects page, with the effects applied. */
        VEPreview
    }
}
