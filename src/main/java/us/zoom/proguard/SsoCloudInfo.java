package us.zoom.proguard;

/**
 * The cloud that an SSO sign-in belongs to, as the core answers it (ZmLoginApp.getSSOCloudInfo); the core
 * creates it.
 */
public class SsoCloudInfo {
}
