package us.zoom.proguard;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset in which strings (passwords, tokens, e-mails) are handed to the core as bytes: UTF-8. */
public final class Utf8Encoder {

    private Utf8Encoder() {
    }

    public static Charset getCharset() {
        return StandardCharsets.UTF_8;
    }
}
