package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback;

/**
 * A request to open a page: set its parameter, then navigate (the page opens) or doNav with a block that takes the
 * page's arguments instead of opening it.
 *
 * @param <R> the page's arguments
 * @param <P> the request's parameter
 */
public interface NavRequest<R, P> {

    NavRequest<R, P> setParam(P param);

    /** A block that is given the arguments before the page opens. */
    NavRequest<R, P> setNavigateBlock(@Nullable Function1<? super R, Unit> block);

    /** Builds the page's arguments and hands them to the block, or opens the page when the block is null. */
    @Nullable
    R doNav(@Nullable Function1<? super R, Unit> block);

    /** Opens the page; the callback hears when it is on screen. */
    void navigate(@Nullable Context context, @Nullable SimpleNavigationCallback callback);
}
