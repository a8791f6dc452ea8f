package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;

/** Handles the calls of a page's script that the page's own APIs don't. */
public interface JsRequestHandler {

    /** The answer to a call, or null when this handler doesn't know the call. */
    @Nullable
    Result handle(@NonNull ZmJsRequest request);

    /** The answer to a script call: a code (0 done) and the result the page gets. */
    final class Result {
        public static final int CODE_OK = 0;
        /** The call's message is missing what the API needs. */
        public static final int CODE_BAD_REQUEST = 1;
        /** The page may not call this API. */
        public static final int CODE_NOT_ALLOWED = 2;
        /** No API of that name. */
        public static final int CODE_UNKNOWN_API = 3;

        private final int code;
        @NonNull
        private final String result;

        public Result(int code, @Nullable String result) {
            this.code = code;
            this.result = result == null ? "" : result;
        }

        public int getCode() {
            return code;
        }

        @NonNull
        public String getResult() {
            return result;
        }
    }
}
