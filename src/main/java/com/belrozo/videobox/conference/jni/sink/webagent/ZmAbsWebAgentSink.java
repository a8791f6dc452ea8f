/*
 * Receives wallpaper download results for one conference instance type and passes them on. Plain
 * and thumbnail results go to every registered listener. A gallery-plus full download is first
 * checked against the currently selected gallery wallpaper; on status 2 it updates the stored
 * wallpaper path and posts an event on the event bus. initialize sets up the native side for
 * mConfinstType, and a failure there is only logged. Listeners are added and removed through
 * registListener and unregistListener.
 */
package com.belrozo.videobox.conference.jni.sink.webagent;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import us.zoom.proguard.EventBus;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZMLog;
import us.zoom.proguard.UiListener;
import us.zoom.proguard.NativeMessageEvent;
import us.zoom.proguard.NativeMessageHeader;
import us.zoom.proguard.WallpaperProtoHelper;
import us.zoom.proguard.ListenerList;
import us.zoom.proguard.ZmBaseSink;

public class ZmAbsWebAgentSink extends ZmBaseSink {

  private static final String TAG = "ZmAbsWebAgentSink";

  /**
   * Each callback receives the download id and the status code reported with it.
   */
  public interface ICmmWebAgentSinkListener extends UiListener {
    /** download result */
    void onWallpaperDownloaded(String downloadId, int errorCode);
    void onGalleryPlusWallpaperThumbDownloadStatus(String downloadId, int errorCode);
    void onGalleryPlusWallpaperDownloadStatus(String downloadId, int errorCode);
  }

  /**
   * No-op base class, so a listener overrides only the callbacks it needs; registration accepts
   * only this type.
   */
  public static abstract class SimpleICmmWebAgentSinkListener implements ICmmWebAgentSinkListener {
    @Override
    public void onWallpaperDownloaded(String downloadId, int errorCode) {}

    @Override
    public void onGalleryPlusWallpaperThumbDownloadStatus(String downloadId, int errorCode) {}

    @Override
    public void onGalleryPlusWallpaperDownloadStatus(String downloadId, int errorCode) {}
  }

  /**
   * Holds the registered listeners; each dispatch iterates the array returned by getAll.
   */
  private final ListenerList mListenerList = new ListenerList();

  protected ZmAbsWebAgentSink(int confInstType) { super(confInstType); }

  @Override
  public void initialize() {
    ZMLog.info(TAG, "initialize");
    // Throwable is caught so a missing or failing native method cannot escape initialize.
    try {
      nativeInit(mConfinstType);
    } catch (Throwable e) {
     ZMLog.exception(TAG, e, "init ZmAbsWebAgentSink failed");
    }
  }

  @Override
  protected String getTag() {
    return TAG;
  }

  @Override
  public void unInitialize() {}

  public void onWallpaperDownloaded(String downloadId, int errorCode) {
    ZMLog.info(TAG, "[onWallpaperDownloaded] id:%s status:%d", downloadId, errorCode);
    UiListener[] listeners = mListenerList.getAll();
    // The cast holds because registListener only admits SimpleICmmWebAgentSinkListener instances.
    for (UiListener listener : listeners) {
      ((ICmmWebAgentSinkListener) listener).onWallpaperDownloaded(downloadId, errorCode);
    }
  }

  public void onGalleryPlusWallpaperDownloadStatus(String downloadId, int errorCode) {
    ZMLog.info(TAG, "[onGalleryPlusWallpaperDownloadStatus] id:%s status:%d", downloadId, errorCode);
    // Empty or null ids are dropped before any comparison.
    if(StringUtil.isEmptyOrNull(downloadId)) {
      return;
    }
    // The selected value is concatenated to a string so it can be compared with the id; if the
    // selection yields 42, only downloadId "42" passes.
    String currentId = "" + ZmConfMultiInstHelper.getInstance().getGalleryPlusWallpaper();
    if(!downloadId.equals(currentId)) {
      ZMLog.warn(TAG, "[onGalleryPlusWallpaperDownloadStatus] Invalid. download id:%s, selected id:%s",
          downloadId, currentId);
      return;
    }
    // Only status 2 updates the wallpaper path.
    if (errorCode != 2) {
      return;
    }
    // Looks up the proto for the finished download to read its local path.
    ConfAppProtos.MeetingLayoutWallpaperProto proto = WallpaperProtoHelper.getWallpaperProto(downloadId);
    if(proto == null) {
      ZMLog.error(TAG, "[updateMeetingLayoutWallpaperPath] meetingLayoutWallpaperProto is null~");
      return;
    }
    // The path is stored before the event is posted, so subscribers that read shared storage see
    // the new path.
    ConfMultiInstStorageManagerForJava.getSharedStorage().setGalleryWallpaperPath(proto.getPath());

    // The header carries this sink's conference instance type so subscribers can tell instances
    // apart; the payload is the download id.
    EventBus.getInstance().post(new NativeMessageEvent(new NativeMessageHeader(mConfinstType, ZmConfNativeMsgType.ON_GALLERY_PLUS_WALLPAPER_DOWNLOAD_RESULT),
        downloadId));
  }

  /**
   * Unlike the full download, thumbnail results are forwarded unfiltered, for any id and status.
   */
  public void onGalleryPlusWallpaperThumbDownloadStatus(String downloadId, int errorCode) {
    ZMLog.info(TAG, "[onGalleryPlusWallpaperThumbDownloadStatus] id:%s status:%d", downloadId,
        errorCode);
    UiListener[] listeners = mListenerList.getAll();
    for (UiListener listener : listeners) {
      ((ICmmWebAgentSinkListener) listener).onGalleryPlusWallpaperThumbDownloadStatus(downloadId,
          errorCode);
    }
  }

  /**
   * A null listener is ignored; an identical instance already present is removed before adding, so
   * it stays registered once.
   */
  public void registListener(SimpleICmmWebAgentSinkListener l) {
    if (l == null) {
      return;
    }
    UiListener[] listeners = mListenerList.getAll();
    for (int i = 0; i < listeners.length; i++) {
      UiListener candidate = listeners[i];
      if (candidate == l) {
        unregistListener((SimpleICmmWebAgentSinkListener) candidate);
      }
    }
    mListenerList.add(l);
  }

  public void unregistListener(SimpleICmmWebAgentSinkListener l) {
    mListenerList.remove(l);
  }

  private native void nativeInit(int confInstType);

  private native void nativeUninit(int confInstType);

}
