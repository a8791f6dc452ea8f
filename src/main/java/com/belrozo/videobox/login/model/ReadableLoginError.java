package com.belrozo.videobox.login.model;

/**
 * The reason of the last failed sign-in in words for the user, as the core answers it
 * (ZmLoginApp.getLoginReadableError); the core creates it.
 */
public class ReadableLoginError {
}
