package us.zoom.proguard;

/**
 * What the build target of the app implies (the build target is ZMBuildConfig.BUILD_TARGET; 0 is the VideoBox
 * build itself).
 */
public final class BuildFlags {

    /** The build target of the RingCentral-branded app, which signs in with RingCentral accounts only. */
    public static final int BUILD_TARGET_RINGCENTRAL = 1;

    private BuildFlags() {
    }

    /** Whether a build of the given target signs in with RingCentral (login type 98) instead of the Zoom kinds. */
    public static boolean isRingCentralLogin(int buildTarget) {
        return buildTarget == BUILD_TARGET_RINGCENTRAL;
    }
}
