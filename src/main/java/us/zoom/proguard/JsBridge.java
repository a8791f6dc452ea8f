/*
 * Declares send, listener-registration, version and init methods, plus the constant string
 * "undefined".
 */
package us.zoom.proguard;

public interface JsBridge {

    String UNDEFINED = "undefined";

    void send(String result);

    void setListener(String callback);

    String getVersion();

    int initJs();
}
