package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

/** What the biometric prompt of ZmBiometricManager tells its caller. */
public interface BiometricAuthCallback {

    /** The biometric was not recognised. */
    void onAuthenticationFailed();

    /** The prompt ended with an error (for example the user cancelled it). */
    void onBiometricAuthenticateError(int errorCode, @NonNull String errMsg);

    void onBiometricAuthenticateSuccess(@NonNull BiometricPrompt.AuthenticationResult result);
}
