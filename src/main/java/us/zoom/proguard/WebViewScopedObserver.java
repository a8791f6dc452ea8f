package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * An observer of the script events of one web view: it takes only the events ({@link JsEvent}) that came from it.
 */
public class WebViewScopedObserver<T> implements Observer<JsEventViewModel.JsEvent<T>> {

    @Nullable
    private final String webViewId;
    @NonNull
    private final Observer<T> observer;

    public WebViewScopedObserver(@Nullable String webViewId, @NonNull Observer<T> observer) {
        this.webViewId = webViewId;
        this.observer = observer;
    }

    @Override
    public void onChanged(JsEventViewModel.JsEvent<T> event) {
        if (event != null && (webViewId == null || event.getWebViewId() == null
                || webViewId.equals(event.getWebViewId()))) {
            observer.onChanged(event.getData());
        }
    }
}
