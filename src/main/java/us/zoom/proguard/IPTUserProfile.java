package us.zoom.proguard;

/**
 * The signed-in user's profile as the sign-in service hands it to the other modules (the core's PTUserProfile).
 */
public interface IPTUserProfile {
}
