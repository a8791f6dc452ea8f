package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * How a chat product's screens look at its messages: the keywords that point a message out (this app has no setting
 * that adds any, so none match).
 */
public class UiConfig {
    private final KeywordMatcher keywordMatcher = new KeywordMatcher(Collections.emptyList());

    @NonNull
    public KeywordMatcher getKeywordMatcher() {
        return keywordMatcher;
    }
}
