package us.zoom.proguard;

/** Whether the user signed in from the meeting (the sign-in service keeps it for the meeting process). */
public final class MeetingSignInState {

    private static volatile boolean signedIn;

    private MeetingSignInState() {
    }

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;
    }
}
