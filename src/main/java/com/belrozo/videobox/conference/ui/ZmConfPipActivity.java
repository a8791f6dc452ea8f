package com.belrozo.videobox.conference.ui;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The conference's picture-in-picture screen.
 */
public class ZmConfPipActivity extends ZMActivity {
}
