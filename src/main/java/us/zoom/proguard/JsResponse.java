package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * The answer to a call from a web page's script: a return code and the encoded result the page receives.
 */
public class JsResponse {

    private final int returnCode;
    @Nullable
    private final String result;

    private JsResponse(Builder builder) {
        this.returnCode = builder.returnCode;
        this.result = builder.result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    @Nullable
    public String getResult() {
        return result;
    }

    public static class Builder {
        private int returnCode;
        @Nullable
        private String result;

        public Builder setReturnCode(int returnCode) {
            this.returnCode = returnCode;
            return this;
        }

        /**
         * Same as {@link #setReturnCode(int)}.
         */
        public Builder setCode(int code) {
            return setReturnCode(code);
        }

        public Builder setResult(@Nullable String result) {
            this.result = result;
            return this;
        }

        public JsResponse build() {
            return new JsResponse(this);
        }
    }
}
