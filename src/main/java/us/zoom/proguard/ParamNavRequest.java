package us.zoom.proguard;

import android.os.Bundle;

/**
 * A request that opens a page with the arguments it builds from its parameter.
 */
public interface ParamNavRequest<P> extends NavRequest<Bundle, P> {
}
