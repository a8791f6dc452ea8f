package us.zoom.module.data.model;

/**
 * The models of a sign-in that another module customizes (Zoom Events asks the main module to open the client's
 * sign-in page).
 */
public class ZmLoginCustomiedModel {

    /** What the client's sign-in page is opened with. */
    public static class SignInPageParams {
    }
}
