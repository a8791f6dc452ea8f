/*
 * Exposes the on-Zoom page's data as LiveEvent streams held in an androidx ViewModel. Each setter
 * pushes a value into exactly one stream, and each getter returns that same stream for observers.
 * There are five separate TitleInfo slots plus URL, deprecated URL, hint, token, page-state and
 * untyped object streams. All fields are final, so an observer attached once keeps receiving later
 * values.
 */
package us.zoom.zapp.onzoom;

import androidx.lifecycle.ViewModel;

import us.zoom.proguard.LiveEvent;
import us.zoom.zapp.onzoom.OnZoomModels.PageState;
import us.zoom.zapp.onzoom.OnZoomModels.TitleInfo;

public class OnZoomViewModel extends ViewModel {
    /**
     * The five TitleInfo slots are distinct streams, so setting one never notifies observers of
     * another.
     */
    private final LiveEvent<TitleInfo> primaryInfo = new LiveEvent<>();
    private final LiveEvent<TitleInfo> secondaryInfo = new LiveEvent<>();
    private final LiveEvent<TitleInfo> tertiaryInfo = new LiveEvent<>();
    private final LiveEvent<TitleInfo> quaternaryInfo = new LiveEvent<>();
    private final LiveEvent<TitleInfo> quinaryInfo = new LiveEvent<>();
    private final LiveEvent<String> urlLive = new LiveEvent<>();
    /**
     * This stream is separate from urlLive: setDeprecatedUrl and setUrl reach different observers.
     */
    @Deprecated
    private final LiveEvent<String> deprecatedUrlLive = new LiveEvent<>();
    private final LiveEvent<PageState> pageStateLive = new LiveEvent<>();
    private final LiveEvent<String> hintLive = new LiveEvent<>();
    private final LiveEvent<String> tokenLive = new LiveEvent<>();
    /**
     * The stream is typed as Object, so observers must check the runtime type of each value
     * themselves.
     */
    private final LiveEvent<Object> objectLive = new LiveEvent<>();

    public void setPrimaryInfo(TitleInfo info) {
        this.primaryInfo.setValue(info);
    }

    public void setQuaternaryInfo(TitleInfo info) {
        this.quaternaryInfo.setValue(info);
    }

    public void setQuinaryInfo(TitleInfo info) {
        this.quinaryInfo.setValue(info);
    }

    public void setTertiaryInfo(TitleInfo info) {
        this.tertiaryInfo.setValue(info);
    }

    public void setSecondaryInfo(TitleInfo info) {
        this.secondaryInfo.setValue(info);
    }

    public LiveEvent<String> getUrlLive() {
        return this.urlLive;
    }

    public LiveEvent<Object> getObjectLive() {
        return this.objectLive;
    }

    public LiveEvent<PageState> getPageStateLive() {
        return this.pageStateLive;
    }

    public LiveEvent<TitleInfo> getSecondaryInfoLive() {
        return this.secondaryInfo;
    }

    public LiveEvent<String> getHintLive() {
        return this.hintLive;
    }

    public LiveEvent<String> getTokenLive() {
        return this.tokenLive;
    }

    public LiveEvent<TitleInfo> getPrimaryInfoLive() {
        return this.primaryInfo;
    }

    public LiveEvent<TitleInfo> getQuaternaryInfoLive() {
        return this.quaternaryInfo;
    }

    public LiveEvent<TitleInfo> getQuinaryInfoLive() {
        return this.quinaryInfo;
    }

    public LiveEvent<TitleInfo> getTertiaryInfoLive() {
        return this.tertiaryInfo;
    }

    public LiveEvent<String> getDeprecatedUrlLive() {
        return this.deprecatedUrlLive;
    }

    public void setDeprecatedUrl(String url) {
        this.deprecatedUrlLive.setValue(url);
    }

    public void setUrl(String url) {
        this.urlLive.setValue(url);
    }

    public void setHint(String hint) {
        this.hintLive.setValue(hint);
    }

    public void setToken(String token) {
        this.tokenLive.setValue(token);
    }

    /**
     * This only publishes the state; OnZoomLogic keeps its own copy through its own setPageState.
     */
    public void setPageState(PageState state) {
        this.pageStateLive.setValue(state);
    }

    public void setObject(Object object) {
        this.objectLive.setValue(object);
    }
}
