package us.zoom.proguard;

/**
 * A page with a title bar: where the title bar ends (the page's content starts below it).
 */
public interface TitleBarOwner {

    int getTitleBarBottom();
}
