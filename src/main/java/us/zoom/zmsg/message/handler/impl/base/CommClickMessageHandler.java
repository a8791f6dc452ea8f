/*
 * Handles taps on chat message items and the audio and file download events that follow them.
 * handleMessageAction routes each item by its numeric message type to audio playback, the file
 * viewer, a file opener, a mention group, a pinned message or a message view, then may log a
 * file-open event. Audio goes through one lazily built MMAudioMessagePlayer whose download hook
 * calls downloadMessageFile. That call stores a single PendingDownload, which onFileDownloaded
 * resolves once onFileDownloadResult routes the native result back. Player callbacks set each
 * item's playing flag and redraw it, and completion chains to the next audio item in
 * getMessageList.
 */
package us.zoom.zmsg.message.handler.impl.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.DialogFactory;
import us.zoom.proguard.IntegrationTypeHelper;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.MessageHandlerBase;
import us.zoom.proguard.MessageFileDownloadListener;
import us.zoom.proguard.MessageListFilter;
import us.zoom.proguard.IntegrationAuthChecker;
import us.zoom.proguard.AudioDownloadCallback;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.MessageFileHelper;
import us.zoom.proguard.MessageContext;
import us.zoom.proguard.ClickMessageHandler;
import us.zoom.proguard.MessageItemData;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.model.MentionGroupAction;
import us.zoom.zmsg.model.PinMsgAction;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.util.MMAudioMessagePlayer;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Player and download callbacks arrive on this same object, so the audioPlayer and pendingDownload
 * fields are shared by the click path and the callback path.
 */
public class CommClickMessageHandler extends MessageHandlerBase implements ClickMessageHandler, MMAudioMessagePlayer.PlayListener, MessageFileDownloadListener {
   private static final String LOG_TAG = "CommClickMessageHandler";
   /**
    * Built on the first audio click and rebuilt when a following audio item has a type the current
    * player cannot play; stays null while no host fragment is bound.
    */
   @Nullable
   private MMAudioMessagePlayer audioPlayer;
   /**
    * At most one audio download is tracked; a new downloadMessageFile call replaces it, and
    * onFileDownloaded or cancelPlayback clears it after answering its callback.
    */
   @Nullable
   private PendingDownload pendingDownload;
   
   public CommClickMessageHandler(MessageContext context) {
      super(context);
   }
   
   /**
    * Does nothing without a host fragment, so callers must re-check audioPlayer afterwards. The
    * player is tied to the fragment's view lifecycle and to the given item's session id, and
    * fetches missing audio through downloadMessageFile.
    */
   private void initAudioPlayer(MMMessageItem item) {
      if (this.hostFragment == null) {
         return;
      } else {
         this.audioPlayer = new MMAudioMessagePlayer(this.hostFragment.requireContext(), this.hostFragment.getViewLifecycleOwner(), item.sessionId, (msg, cb) -> {
            this.downloadMessageFile(msg, cb);
         });
         this.audioPlayer.setListener(this);
      }
   }
   
   /**
    * Toggles playback: a click on the item that is playing stops the player, any other audio item
    * is passed to play. Returns silently when no player can be built.
    */
   private void playAudioMessage(MMMessageItem item) {
      if (this.audioPlayer == null) {
         this.initAudioPlayer(item);
      }
      
      MMAudioMessagePlayer audioPlayer = this.audioPlayer;
      if (audioPlayer == null) {
         return;
      } else {
         if (item.isPlaying) {
            Logger2.info("CommClickMessageHandler", StringBuilderFactory.create("Force stop playing: ").append(item.messageId).toString());
            this.audioPlayer.stop(true);
         } else {
            audioPlayer.play(item);
         }
      }
   }
   
   /**
    * Navigation happens only for items carrying a mention group action while a host fragment is
    * bound; otherwise the click is ignored.
    */
   private void openMentionGroup(MMMessageItem item) {
      MentionGroupAction action = item.mentionGroupAction;
      if (action != null) {
         if (this.hostFragment == null) {
            return;
         } else {
            this.getNavContext().getChatNavigator().openMentionGroup(this.hostFragment, action.getChannelId(), action.getGroupId());
         }
      }
   }
   
   private void openMessageList(MMMessageItem item) {
      int type = item.messageType;
      // Items of type 5, 32 or 28 whose state is 4 or 1 are ignored; for example type 28 with
      // state 1 returns before anything opens, while type 4 or 27 opens whatever its state.
      if (type != 5 && type != 32) {
         if (type == 28) {
            type = item.messageState;
            if (type == 4 || type == 1) {
               return;
            }
         }
      } else {
         type = item.messageState;
         if (type == 4 || type == 1) {
            return;
         }
      }
      
      ZMActivity activity = this.getHostActivity();
      if (activity == null) {
         return;
      } else {
         // Without a message list the viewer gets just the clicked item, still subject to the
         // filter and file checks below.
         List<MMMessageItem> messageList = this.getMessageList();
         if (messageList == null) {
            messageList = Collections.singletonList(item);
         }
         
         messageList = MessageListFilter.filter(messageList);
         
         ArrayList<MMMessageItem> fileItems = new ArrayList<>();
         Iterator<MMMessageItem> it = messageList.iterator();
         
         // Collects every filtered item whose view type is 32, 33, 59 or 60, or whose preview or
         // local file exists on disk; an item of another view type with neither file present is
         // skipped. The viewer opens at the clicked item's guid only when at least one item was
         // collected.
         while (true) {
            MMMessageItem messageItem;
            do {
               if (!it.hasNext()) {
                  if (fileItems.size() > 0) {
                     this.getNavContext().getChatNavigator().openFileViewer(activity, item.sessionId, item.messageGuid, fileItems);
                  }
                  
                  return;
               }
               
               messageItem = it.next();
               type = messageItem.getViewType();
            } while (type != 32 && type != 33 && type != 59 && type != 60 && !MediaScannerUtils.isFileExist(messageItem.previewPath) && !MediaScannerUtils.isFileExist(messageItem.localFilePath));
            
            fileItems.add(messageItem);
         }
      }
   }
   
   /**
    * Forwards the pin's thread id, message id and both server times to onFileUpdated, whose body
    * is empty here; items without a pin action do nothing.
    */
   private void openPinnedMessage(MMMessageItem item) {
      PinMsgAction pinMsg = item.pinMsgAction;
      if (pinMsg != null) {
         this.onFileUpdated(pinMsg.getThreadId(), pinMsg.getMsgId(), pinMsg.getThrSvrTime(), pinMsg.getSvrTime());
         return;
      }
   
   }
   
   /**
    * The item's played flag is set first, so the row shows it as played even when the messenger,
    * session or native message cannot be found and the native flag stays unset.
    */
   private void markAsPlayed(MMMessageItem item) {
      item.isPlayed = true;
      
      ZoomMessenger messenger = this.getMessengerInst().getZoomMessenger();
      if (messenger == null) {
         return;
      } else {
         ZoomChatSession session = messenger.getSessionById(item.sessionId);
         if (session == null) {
            return;
         } else {
            ZoomMessage message = session.getMessageById(item.messageId);
            if (message == null) {
               return;
            } else {
               message.setAsPlayed(true);
            }
         }
      }
   }
   
   /**
    * Sets both the playing and played state before the single redraw, so the row reflects both
    * changes at once.
    */
   @Override
   public void onPlayStart(MMMessageItem item) {
      Logger2.debug("CommClickMessageHandler", StringBuilderFactory.create("onPlayStart: ").append(item.messageId).toString());
      item.isPlaying = true;
      this.markAsPlayed(item);
      this.refreshMessageItem(item);
   }
   
   @Override
   public void onPlayerDataReady(MMMessageItem item) {
      Logger2.debug("CommClickMessageHandler",
            StringBuilderFactory.create("onPlayerDataReady: ").append(item.messageId).append(", url: ").append(item.localFilePath).toString());
   }
   
   @Override
   public void onPlayStopped(MMMessageItem item) {
      Logger2.debug("CommClickMessageHandler", StringBuilderFactory.create("onPlayStopped: ").append(item.messageId).toString());
      item.isPlaying = false;
      this.refreshMessageItem(item);
   }
   
   /**
    * Only the plain item click is handled; onMessageItemAction ignores every other action.
    */
   @Override
   public List<MessageItemAction> getSupportedActions() {
      return Collections.singletonList(MessageItemAction.MessageItemClick);
   }
   
   /**
    * Stops the player without touching a pending download; cancelPlayback also fails that.
    */
   @Override
   public void stopPlayback() {
      MMAudioMessagePlayer player = this.audioPlayer;
      if (player != null) {
         player.stop(true);
      }
   }
   
   /**
    * Pausing leaves the playing flag and the row unchanged.
    */
   @Override
   public void onPlayPaused(MMMessageItem item) {
   }
   
   /**
    * Drives continuous playback: when the item after the finished one is audio it is played next,
    * otherwise the player is stopped.
    */
   @Override
   public void onPlayCompleted(MMMessageItem item) {
      Logger2.debug("CommClickMessageHandler", StringBuilderFactory.create("onPlayCompleted: ").append(item.messageId).toString());
      item.isPlaying = false;
      if (this.audioPlayer == null) {
         this.refreshMessageItem(item);
      } else {
         // Continue with the next audio message in the list, if any
         MMMessageItem nextItem = this.findNextMessage(item.messageId);
         if (nextItem != null && nextItem.isAudioMessage()) {
            // A player handles only some types, so on a mismatch it is stopped, dropped and
            // rebuilt from the next item; if no host fragment is bound the rebuild yields null and
            // playback just ends.
            if (!this.audioPlayer.canPlayType(nextItem.messageType)) {
               Logger2.info("CommClickMessageHandler", "Can not play different type of audio message, force stop and create a new one");
               this.audioPlayer.stop(true);
               this.audioPlayer = null;
               this.initAudioPlayer(nextItem);
            }
            
            if (this.audioPlayer != null) {
               this.audioPlayer.play(nextItem);
            }
            // The finished item is redrawn so its row loses the playing state.
            this.refreshMessageItem(item);
         } else {
            Logger2.info("CommClickMessageHandler", "No more audio messages to play continuously");
            this.audioPlayer.stop(true);
            this.refreshMessageItem(item);
         }
      }
   }
   
   /**
    * The host activity and fragment manager may be null; handleMessageAction passes them on to the
    * openers that use them.
    */
   public void handleMessageClick(MMMessageItem item) {
      this.handleMessageAction(this.getHostActivity(), this.getHostFragmentManager(), item);
   }
   
   /**
    * While true, onFileDownloadResult drops results from sessions other than the current one.
    */
   public boolean isMessageFilterEnabled() {
      return true;
   }
   
   /**
    * Fails the waiting download's callback with code 0 before stopping, and clearing the field
    * makes a later onFileDownloaded for that message a no-op.
    */
   public void cancelPlayback() {
      if (this.pendingDownload != null) {
         this.pendingDownload.callback.onFailure(0, "Play is cancelled", this.pendingDownload.message);
         this.pendingDownload = null;
      }
      
      if (this.audioPlayer != null) {
         this.audioPlayer.stop(true);
      }
   }
   
   /**
    * Returns false even after handling a click.
    */
   @Override
   public boolean onMessageItemAction(Fragment fragment, AbsMessageView.ItemViewHolder holder, MessageItemAction action, MessageItemData data) {
      if (action == MessageItemAction.MessageItemClick) {
         this.handleMessageClick(data.getMessageItem());
      }
      
      return false;
   }
   
   /**
    * Stops audio when the fragment reaches onStop, so playback does not continue behind a hidden
    * screen; a pending download stays registered.
    */
   @Override
   protected void bindFragment(Fragment fragment, MMViewOwner target) {
      super.bindFragment(fragment, target);
      fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
         @Override
         public void onStop(@NonNull LifecycleOwner owner) {
            CommClickMessageHandler.this.stopPlayback();
         }
      });
   }
   
   /**
    * Dispatch by type: 2, 3, 56 and 57 toggle audio; 4, 5, 27, 28, 32 and 33 open the file viewer;
    * 10 and 11 go to handleFileMessageClick; 45 and 46 open the file; 58 the pin; 75 the mention
    * group; 76 and 77 the message view; other types do nothing. A null item returns before
    * tracking.
    */
   public void handleMessageAction(Activity activity, FragmentManager fragmentManager, MMMessageItem item) {
      if (item == null) {
         return;
      } else {
         int type = item.messageType;
         if (type != 2 && type != 3) {
            if (type == 4 || type == 5) {
               this.openMessageList(item);
            } else if (type != 10 && type != 11) {
               if (type != 27 && type != 28 && type != 32 && type != 33) {
                  if (type != 45 && type != 46) {
                     switch(type) {
                     case 56:
                     case 57:
                        this.playAudioMessage(item);
                        break;
                     case 58:
                        this.openPinnedMessage(item);
                        break;
                     default:
                        switch(type) {
                        case 75:
                           this.openMentionGroup(item);
                           break;
                        case 76:
                        case 77:
                           this.openMessageView(activity, fragmentManager, item);
                        }
                     }
                  } else {
                     this.openMessageFile(activity, item);
                  }
               } else {
                  this.openMessageList(item);
               }
            } else {
               this.handleFileMessageClick(item, false);
            }
         } else {
            this.playAudioMessage(item);
         }
         
         // Runs after every dispatch, but trackFileOpen only logs types 4, 5, 27 and 28.
         this.trackFileOpen(item.messageType, item.sessionId);
      }
   }
   
   /**
    * A tablet shows the message in a dialog through the fragment manager, a phone in a new
    * activity; a host that is not a ZMActivity, including null, does nothing.
    */
   private void openMessageView(Activity activity, FragmentManager fragmentManager, MMMessageItem item) {
      if (activity instanceof ZMActivity) {
         if (ZmDeviceUtils.isTabletNew(activity)) {
            this.getNavContext().getChatNavigator().openMessageInDialog(fragmentManager, item);
         } else {
            this.getNavContext().getChatNavigator().openMessageInActivity((ZMActivity)activity, item);
         }
      }
   }
   
   // Returns the message following the one with the given id, or null if it is the last one or not found.
   @Nullable
   private MMMessageItem findNextMessage(String messageId) {
      // Matches with TextUtils.equals, so a null id matches an item whose id is null; with ids a,
      // b, c the call for b gives c and the call for c gives null.
      List<MMMessageItem> list = this.getMessageList();
      if (list == null) {
         return null;
      } else {
         int size = list.size();
         
         for(int i = 0; i < size; ++i) {
            if (TextUtils.equals(messageId, ((MMMessageItem)list.get(i)).messageId)) {
               if (i >= size - 1) {
                  return null;
               }
               
               return list.get(i + 1);
            }
         }
         
         return null;
      }
   }
   
   /**
    * Null for an empty or null web id, an empty list when there is no message list. Types 59 and
    * 60 match when any of their file ids has this web id, each added once thanks to the break;
    * other types match on their own fileWebId.
    */
   @Nullable
   private List<MMMessageItem> findFileMessages(String fileWebId) {
      if (StringUtil.isEmptyOrNull(fileWebId)) {
         return null;
      } else {
         ArrayList<MMMessageItem> items = new ArrayList<>();
         List<MMMessageItem> list = this.getMessageList();
         if (CollectionUtil.isEmpty((Collection)list)) {
            return items;
         } else {
            for(int i = 0; i < list.size(); ++i) {
               MMMessageItem message = (MMMessageItem)list.get(i);
               int type = message.messageType;
               if (type != 59 && type != 60) {
                  if (fileWebId.equals(message.fileWebId)) {
                     items.add(message);
                  }
               } else {
                  if (CollectionUtil.isEmpty((Collection)message.fileIds)) {
                     continue;
                  }
                  
                  Iterator<ZoomMessage.FileID> iterator = message.fileIds.iterator();
                  
                  while (iterator.hasNext()) {
                     if (fileWebId.equals((iterator.next()).fileWebID)) {
                        items.add(message);
                        break;
                     }
                  }
               }
            }
            
            return items;
         }
      }
   }
   
   /**
    * On native acceptance the item is marked downloading and redrawn, and the callback is stored
    * for onFileDownloaded; on any failure the callback hears at once with code 0 and nothing is
    * stored. File index 0 goes to both the reconnection check and the download.
    */
   public void downloadMessageFile(MMMessageItem item, AudioDownloadCallback callback) {
      ZoomMessenger messenger = this.getMessengerInst().getZoomMessenger();
      if (messenger == null) {
         callback.onFailure(0, "Can not get messenger", item);
      } else {
         ZoomChatSession session = messenger.getSessionById(item.sessionId);
         if (session == null) {
            callback.onFailure(0, StringBuilderFactory.create("Can not get session: ").append(item.sessionId).toString(), item);
         } else if (session.downloadFileForMessage(item.messageId, 0L, this.getMessengerInst().needRebuildConnectionForFileDownloadOrUpload(item.sessionId, item.messageId, 0L),true)) {
            item.isDownloading = true;
            this.pendingDownload = new PendingDownload(item, callback);
            this.refreshMessageItem(item);
         } else {
            callback.onFailure(0, "Native downloader return failed", item);
         }
      }
   }
   
   /**
    * Ignores results for anything but the stored message. Success is judged by the item's
    * downloaded flag and the file being on disk, not by result, so a zero result with no file
    * reaches onFailure with code 0 and no toast; a nonzero result shows a toast, and 5063 also
    * passes the native message to handleCmkErrorMessage.
    */
   public void onFileDownloaded(String sessionId, String msgId, int result) {
      if (this.pendingDownload == null) {
         return;
      } else {
         MMMessageItem message = this.pendingDownload.message;
         if (!StringUtil.isSameString(msgId, message.messageId)) {
            return;
         } else {
            if (message.isFileDownloaded && MediaScannerUtils.isFileExist(message.localFilePath)) {
               this.pendingDownload.callback.onSuccess(message);
            } else {
               if (result != 0) {
                  ToastUtils.showToast(R.string.zm_mm_msg_download_audio_failed, 1);
                  if (result == 5063) {
                     ZoomMessenger messenger = this.getMessengerInst().getZoomMessenger();
                     if (messenger != null) {
                        ZoomChatSession session = messenger.findSessionById(sessionId);
                        if (session != null) {
                           ZoomMessage msg = session.getMessageById(msgId);
                           this.handleCmkErrorMessage(msg);
                        }
                     }
                  }
               }
               this.pendingDownload.callback.onFailure(result, "Download audio file failed", message);
            }
            
            // Cleared on both outcomes so each stored callback is answered once.
            this.pendingDownload = null;
         }
      }
   }
   
   @Override
   public void onPlayerCreated(MMMessageItem item, String sessionId) {
      Logger2.debug("CommClickMessageHandler", MessageFormatter3.concat("onPlayerCreated: ", sessionId));
   }
   
   @Override
   public void onPlayError(MMMessageItem item, int what, int extra) {
      Logger2.debug("CommClickMessageHandler",
            StringBuilderFactory.create("onPlayError: ").append(item.messageId).append(", what: ").append(what).append(", extra: ").append(extra)
            .toString());
   }
   
   /**
    * Records whether the session is a group; a missing messenger or session skips the log
    * silently.
    */
   private void trackFileOpen(int messageAction, String sessionId) {
      if (messageAction == 4 || messageAction == 5 || messageAction == 27 || messageAction == 28) {
         ZoomMessenger messenger = this.getMessengerInst().getZoomMessenger();
         if (messenger != null) {
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session != null) {
               ZoomLogEventTracking.eventTrackOpenFile(session.isGroup());
            }
         }
      }
   }
   
   /**
    * Null items and empty session ids are dropped. Types 2, 3, 56 and 57 resolve the pending audio
    * download; 10 and 11 update by web id; 34, 35, 59 and 60 update by message id and file index;
    * other types are ignored.
    */
   @Override
   public void onFileDownloadResult(MMMessageItem item, String sessionId, String msgGuid, long fileIndex, int result) {
      if (item != null && !StringUtil.isEmptyOrNull(sessionId)) {
         if (this.isMessageFilterEnabled()) {
            String tmp = this.getCurrentSessionId();
            if (!StringUtil.isSameString(sessionId, tmp)) {
               return;
            }
         }
         
         int type = item.messageType;
         if (type != 2 && type != 3) {
            if (type != 10 && type != 11) {
               if (type != 34 && type != 35) {
                  if (type != 56 && type != 57) {
                     if (type != 59 && type != 60) {
                        return;
                     }
                     
                     this.updateFileAttachments(sessionId, msgGuid, fileIndex, result);
                  } else {
                     this.onFileDownloaded(sessionId, msgGuid, result);
                  }
               } else {
                  this.updateFileAttachments(sessionId, msgGuid, fileIndex, result);
               }
            } else {
               this.updateFileTransferState(item.fileWebId, result);
            }
         } else {
            this.onFileDownloaded(sessionId, msgGuid, result);
         }
      }
   }
   
   /**
    * Empty here; openPinnedMessage calls it.
    */
   public void onFileUpdated(String sessionId, String msgId, long fileIndex, long msgLogTime) {
   }
   
   /**
    * Type 45 items in state 4 or 1 are ignored, as in openMessageList; type 46 has no such check.
    */
   private void openMessageFile(Activity activity, MMMessageItem item) {
      int type = item.messageType;
      int sendCode;
      if (type == 45) {
         sendCode = item.messageState;
         if (sendCode == 4 || sendCode == 1) {
            return;
         }
      }
      
      Context ctx = this.getHostActivity();
      // An integration file needs either the item's own authorization flag or a passing
      // IntegrationAuthChecker; otherwise a confirm dialog is shown and the file opens only from
      // its positive button. Other files go straight to the file navigator.
      if (item.isIntegrationFile()) {
         if (!item.isIntegrationAuthorized() && !(new IntegrationAuthChecker()).isAuthorized(item.integrationInfo, item.sessionId, this.getMessengerInst())) {
            if (ctx == null) {
               return;
            }
            
            // With no display name for the integration type, the server name in both dialog texts
            // is the empty string.
            Integer authStage = IntegrationTypeHelper.getDisplayNameRes(item.integrationType);
            String serverName = "";
            if (authStage != null) {
               serverName = ctx.getString(authStage);
            }
            
            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(ctx);
            builder = builder.setMessage(ctx.getString(R.string.zm_You_need_to_authenticate_to_212554, serverName));
            String text = ctx.getString(R.string.zm_authenticate_to_212554, serverName);
            DialogFactory.DialogBuilder dlgBuilder = builder.setTitle((CharSequence)text).setNegativeButton(R.string.zm_btn_cancel_160917, null).setPositiveButton(R.string.zm_search_authenticate_212554, (dialogInterface, i) -> {
               this.getNavContext().getFileNavigator().openIntegrationFile(item, ctx);
            });
            DialogFactory dialog = dlgBuilder.create();
            dialog.show();
            // -1 is Android's positive button id; the button gets its own content description for
            // accessibility.
            Button posButton = dialog.getButton(-1);
            if (posButton != null) {
               posButton.setContentDescription(ctx.getString(R.string.zm_search_authenticate_link_212554));
            }
         } else {
            this.getNavContext().getFileNavigator().openIntegrationFile(item, ctx);
         }
      } else {
         this.getNavContext().getFileNavigator().openFile(activity, item);
      }
   }
   
   /**
    * Linear search by messageId; null when the list is null, empty or has no match, and the first
    * match wins on duplicates.
    */
   @Nullable
   public MMMessageItem findMessageById(String messageId) {
      List<MMMessageItem> list = this.getMessageList();
      if (CollectionUtil.isEmpty((Collection)list)) {
         return null;
      } else {
         Iterator<MMMessageItem> iterator = list.iterator();
         
         MMMessageItem messageItem;
         do {
            if (!iterator.hasNext()) {
               return null;
            }
            
            messageItem = iterator.next();
         } while(!TextUtils.equals(messageId, messageItem.messageId));
         
         return messageItem;
      }
   }
   
   /**
    * Each item is updated from one file object fetched by web id and destroyed after use. If the
    * manager returns no file, the method returns and the remaining items keep their old state.
    */
   private void updateFileTransferState(String fileWebId, int result) {
      List<MMMessageItem> items = this.findFileMessages(fileWebId);
      MMFileContentMgr mgr = this.getMessengerInst().getFileContentMgr();
      if (mgr != null && items != null) {
         ZoomMessenger messenger = this.getMessengerInst().getZoomMessenger();
         if (messenger == null) {
            return;
         } else {
            for (MMMessageItem message : items) {
               ZoomFile file = mgr.getFileWithWebFileID(fileWebId);
               if (file == null) {
                  return;
               }
               
               // Result 0 stores the local path, state 13 and clears the pending flag; otherwise
               // the downloaded flag is cleared and state 11 with the error code is stored. Either
               // is saved only when the file has a non-negative index in the message.
               if (result == 0) {
                  message.isFileDownloaded = true;
                  message.localFilePath = file.getLocalPath();
                  message.isFileTransferPending = false;
                  ZoomMessage.FileTransferInfo fileTransferInfo = new ZoomMessage.FileTransferInfo();
                  fileTransferInfo.state = 13;
                  long fileIndex = MessageFileHelper.getFileIndex(message, fileWebId);
                  if (fileIndex >= 0L) {
                     message.setFileTransferInfo(fileIndex, fileTransferInfo);
                  }
               } else {
                  ZoomChatSession session = messenger.getSessionById(message.sessionId);
                  message.isFileDownloaded = false;
                  ZoomMessage.FileTransferInfo fileTransferInfo = new ZoomMessage.FileTransferInfo();
                  fileTransferInfo.state = 11;
                  fileTransferInfo.prevError = result;
                  long fileIndex = MessageFileHelper.getFileIndex(message, fileWebId);
                  if (fileIndex >= 0L) {
                     message.setFileTransferInfo(fileIndex, fileTransferInfo);
                  }
                  
                  // On error 5063 take over the message's CMK error code
                  if (session != null && !StringUtil.isEmptyOrNull(message.messageGuid) && result == 5063) {
                     ZoomMessage zoomMessage = session.getMessageById(message.messageGuid);
                     if (zoomMessage != null) {
                        message.cmkErrorCode = zoomMessage.getMessageCMKErrorCode();
                     }
                  }
               }
               
               mgr.destroyFileObject(file);
               this.refreshMessageItem(message);
            }
         }
      }
   }
   
   /**
    * Finds the message by id alone, then copies local path and transfer state into each file entry
    * whose index equals fileIndex, from a manager file object destroyed right after. Types 59 and
    * 60 also scan multiFiles, skipping whiteboard previews; attachedFiles are always scanned.
    */
   private void updateFileAttachments(String sessionId, String msgId, long fileIndex, int result) {
      MMMessageItem message = this.findMessageById(msgId);
      if (message == null) {
         return;
      } else {
         MMFileContentMgr mgr = this.getMessengerInst().getFileContentMgr();
         if (mgr == null) {
            return;
         } else {
            // The CMK error code is refreshed only when the session id matches the item's own.
            if (result == 5063 && StringUtil.isEqual(sessionId, message.sessionId)) {
               message.cmkErrorCode = MessageFileHelper.getCmkErrorCode(this.getMessengerInst(), sessionId, msgId);
            }
            
            MMZoomFile file;
            long curFileIndex;
            if (message.messageType == 60 || message.messageType == 59) {
               for(int i = 0; i < message.multiFiles.size(); ++i) {
                  file = message.multiFiles.get(i);
                  if (file != null && !file.isWhiteboardPreview()) {
                     curFileIndex = file.getFileIndex();
                     if (curFileIndex == fileIndex) {
                        ZoomFile mgrFile = mgr.getFileWithMsgIDAndFileIndex(sessionId, msgId, curFileIndex);
                        if (mgrFile != null) {
                           file.setLocalPath(mgrFile.getLocalPath());
                           file.setFileTransferState(mgrFile.getFileTransferState());
                           mgr.destroyFileObject(mgrFile);
                        }
                     }
                  }
               }
            }
            
            for(int i = 0; i < message.attachedFiles.size(); ++i) {
               file = message.attachedFiles.get(i);
               if (file != null) {
                  curFileIndex = file.getFileIndex();
                  if (curFileIndex == fileIndex) {
                     ZoomFile mgrFile = mgr.getFileWithMsgIDAndFileIndex(sessionId, msgId, curFileIndex);
                     if (mgrFile != null) {
                        file.setLocalPath(mgrFile.getLocalPath());
                        file.setFileTransferState(mgrFile.getFileTransferState());
                        mgr.destroyFileObject(mgrFile);
                     }
                  }
               }
            }
            
            this.refreshMessageItem(message);
         }
      }
   }
   
   /**
    * Returns null here, so every list lookup in this class takes its null or empty path unless
    * this method is overridden.
    */
   @Nullable
   public List<MMMessageItem> getMessageList() {
      return null;
   }
   
   /**
    * Pairs the audio item being fetched with the callback that must hear the outcome.
    */
   private static class PendingDownload {
      MMMessageItem message;
      AudioDownloadCallback callback;
      
      public PendingDownload(MMMessageItem message, AudioDownloadCallback callback) {
         this.message = message;
         this.callback = callback;
      }
   }
}
