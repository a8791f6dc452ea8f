package us.zoom.proguard;

/**
 * What the login app remembers of the sign-in in progress, for the sign-in pages. The login app resets it for a
 * new attempt (resetState) and clears it when everything is reset (resetAll). It holds nothing yet that the pages
 * read; the core keeps the sign-in's own data.
 */
public class LoginState {

    /** Forgets the state of the current attempt, before a new one starts. */
    public void reset() {
    }

    /** Forgets everything, as after a logout. */
    public void clear() {
        reset();
    }
}
