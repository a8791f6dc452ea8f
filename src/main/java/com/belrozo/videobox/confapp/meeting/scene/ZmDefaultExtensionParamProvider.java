package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The default parameters of a render unit extension.
 */
public class ZmDefaultExtensionParamProvider {
}
