package us.zoom.proguard;

/** Where the files that a page downloads go. */
public interface DownloadPathProvider {

    String getDefaultDownloadPath();

    /** The full path of a path that the page names (relative paths go under the default download folder). */
    String getTranslateFullPath(String path);
}
