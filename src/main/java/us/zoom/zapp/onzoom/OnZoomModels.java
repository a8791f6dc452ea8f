/*
 * Plain mutable holders for the on-Zoom page: TitleInfo carries a title and a link, and PageState
 * pairs one TitleInfo with a URL. No field is validated, and each stays null until its setter is
 * called.
 */
package us.zoom.zapp.onzoom;

public class OnZoomModels {

    public static class TitleInfo {

        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * OnZoomLogic stores instances of this, and OnZoomViewModel publishes them through its
     * page-state event.
     */
    public static class PageState {
        private TitleInfo info;
        private String url;

        public void setInfo(TitleInfo info) {
            this.info = info;
        }

        public TitleInfo getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
