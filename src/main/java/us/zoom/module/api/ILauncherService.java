/*
 * Service contract with one callback that receives a LaunchParams holder of id, title, url and an
 * untyped extra. The holder can be filled through its four-argument constructor or through
 * setters, and every field starts null when it is built with the empty constructor.
 */
package us.zoom.module.api;

import us.zoom.proguard.IZmBaseService;

public interface ILauncherService extends IZmBaseService {
    /**
     * it posted after app is inited
     */
    void onDoExtraAfterAppInited(LaunchParams extra);

    class LaunchParams {
        private String id;
        private String title;
        private String url;
        /**
         * May hold any object, so callers reading it through getExtra must cast it to whatever
         * type the producer stored.
         */
        private Object extra;

        public LaunchParams() {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public LaunchParams(String id, String title, String url, Object extra) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }
    }
}
