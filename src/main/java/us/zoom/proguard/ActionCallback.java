/*
 * Declares one callback method, onComplete, which takes no arguments and returns nothing.
 */
package us.zoom.proguard;

public interface ActionCallback {
  void onComplete();

}
