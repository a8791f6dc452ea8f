package com.belrozo.videobox;

import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The in-app camera. This build has no camera screen of its own: it answers RESULT_USE_SYSTEM_CAMERA at once,
 * and the caller takes the photo with the system's camera instead.
 */
public class CameraActivity extends ZMActivity {

    /**
     * A result code of its own, apart from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
     * can tell this answer from a cancel.
     */
    public static final int RESULT_USE_SYSTEM_CAMERA = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before finish() so the caller receives this code.
        setResult(RESULT_USE_SYSTEM_CAMERA);
        finish();
    }
}
