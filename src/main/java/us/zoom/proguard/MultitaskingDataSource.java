package us.zoom.proguard;

/**
 * The data source that a meeting business line provides to the multitasking (in-meeting bottom sheet) feature.
 */
public interface MultitaskingDataSource {
}
