package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

/** The app's alert dialog ({@link DialogFactory}) under the name the SMS compose bar uses. */
public final class ZmAlertDialog {
    private ZmAlertDialog() {
    }

    public static class Builder extends DialogFactory.DialogBuilder {
        public Builder(@NonNull Context context) {
            super(context);
        }
    }
}
