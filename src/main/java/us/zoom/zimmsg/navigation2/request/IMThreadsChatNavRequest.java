/*
 * A one-shot navigation request to IMThreadsFragment. setParam and setNavigateBlock store state.
 * doNav builds the fragment's arguments, shows them to the blocks, and starts navigation unless
 * the caller's block takes over. It then runs the finish callback and clears all stored state. A
 * second doNav without a new setParam logs an error and returns null.
 */
package us.zoom.zimmsg.navigation2.request;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import us.zoom.proguard.BaseNavRequest;
import us.zoom.proguard.ChatNavHelper;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.NavRequest;
import us.zoom.proguard.ThreadsChatNavService;
import us.zoom.proguard.ThreadsNavParam;
import us.zoom.zimmsg.chats.IMThreadsFragment;

/**
 * Opens a team chat (IMThreadsFragment) at its latest messages, or at a message.
 */
public class IMThreadsChatNavRequest extends BaseNavRequest implements ThreadsChatNavService {
    private static final String TAG = "IMThreadsChatNavRequest";

    @Nullable
    private ThreadsNavParam param;
    @Nullable
    private Function1<? super Bundle, Unit> navigateBlock;

    public IMThreadsChatNavRequest() {
        super(IMThreadsFragment.class.getName());
    }

    @Override
    public NavRequest<Bundle, ThreadsNavParam> setParam(ThreadsNavParam param) {
        this.param = param;
        return this;
    }

    @Override
    public NavRequest<Bundle, ThreadsNavParam> setNavigateBlock(@Nullable Function1<? super Bundle, Unit> block) {
        navigateBlock = block;
        return this;
    }

    @Nullable
    @Override
    public Bundle doNav(@Nullable Function1<? super Bundle, Unit> block) {
        // Copied into a local, so the field can be cleared at the end while this call still uses
        // it.
        ThreadsNavParam param = this.param;
        if (param == null) {
            Logger2.error(TAG, "no session to open");
            return null;
        }
        Bundle bundle = IMThreadsFragment.arguments(param.getKey().getSessionId(), param.isGroup(),
                param.getMessageId(), param.getMessageTime());
        if (navigateBlock != null) {
            navigateBlock.invoke(bundle);
        }
        // A caller's block replaces startNavigation. navigateBlock has already run before it in
        // either case.
        if (block != null) {
            block.invoke(bundle);
        } else {
            startNavigation(param.getKey().getHost(), bundle);
        }
        // The default callback is built here, while this.param is still set, so it captures the
        // param before it is cleared below.
        Function1<NavRequest<?, ?>, Unit> callback = finishCallback != null ? finishCallback : createFinishCallback();
        callback.invoke(this);
        this.param = null;
        navigateBlock = null;
        finishCallback = null;
        return bundle;
    }

    @NonNull
    @Override
    protected Function1<NavRequest<?, ?>, Unit> createFinishCallback() {
        ThreadsNavParam param = this.param;
        return request -> {
            // Only one-to-one chats are reported as opened; group chats skip the report.
            if (param != null && !param.isGroup()) {
                ChatNavHelper.onSessionOpened(getMessengerInst(), param.getKey().getSessionId());
            }
            return Unit.INSTANCE;
        };
    }
}
