/*
 * Service contract for reaching the application Context and looking up strings by an int argument.
 */
package us.zoom.module.api;

import android.content.Context;

import us.zoom.proguard.IZmBaseService;

public interface IContextService extends IZmBaseService {
    Context getApplicationContext();

    String getString(int vaule);
}
