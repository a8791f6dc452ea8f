/*
 * Opens a chat from a ChatNavParam and can also open its comments. It builds the argument Bundle
 * either through ChatNavHelper from a chat parameter or field by field. Then it either navigates
 * at once or first goes through ThreadsChatNavService and finishes from that page's onResume
 * callback. Callers set the parameter with setParam, may set a block with setNavigateBlock, and
 * then call doNav. mParam, navigateBlock and finishCallback are shared by doNav, the delayed
 * callback and the finish callback. All three are cleared when navigation finishes, so one
 * instance serves one navigation at a time.
 */
package us.zoom.zimmsg.navigation2.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import us.zoom.bridge.core.Fiche;
import us.zoom.bridge.core.interfaces.SimpleNavigationCallback;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.BaseNavRequest;
import us.zoom.proguard.ChatNavHelper;
import us.zoom.proguard.ChatNavParam;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.NavRequest;
import us.zoom.proguard.ParamNavRequest;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ThreadsChatNavService;
import us.zoom.proguard.ThreadsNavParam;
import us.zoom.zmsg.fragment.BaseChatsListFragment;
import us.zoom.zmsg.model.ThreadUnreadInfo;
import us.zoom.zmsg.navigation2.Host;
import us.zoom.zmsg.navigation2.SessionKey;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class IMCommentsChatNavRequest extends BaseNavRequest implements ParamNavRequest<ChatNavParam> {
    public static final String TAG = "IMCommentsChatNavRequest";



    /**
     * Set by setParam and read by doNav, the delayed callback and the finish callback. It is
     * nulled once navigation finishes, which is why each of them checks it again with
     * isValidParam.
     */
    private ChatNavParam mParam;
    /**
     * Optional hook that receives the built bundle before either navigation path runs. It is
     * cleared together with mParam.
     */
    private Function1<? super Bundle, Unit> navigateBlock;

    public IMCommentsChatNavRequest() {
        // The request's page identity is the UI value of the IM_COMMENTS exportable page.
        super(ExportablePageEnum.IM_COMMENTS.getUiVal());
    }

    @Override
    public NavRequest<Bundle, ChatNavParam> setNavigateBlock(Function1<? super Bundle, Unit> function1) {
        navigateBlock = function1;
        return this;
    }


    @Override
    public Bundle doNav(Function1<? super Bundle, Unit> function1) {
        // Returns null without navigating when no valid parameter is set, including after an
        // earlier navigation has cleared it.
        if (!isValidParam(mParam)) {
            Logger2.error(TAG, "Invalid mParam.");
            return null;
        }


        final String sessionId = mParam.getKey().getSessionId();
        // The session is looked up once here so the delayed callback can later find the target
        // message in it. It stays null when the messenger is unavailable.
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession zoomChatSession = null;
        if (zoomMessenger != null) {
            zoomChatSession = zoomMessenger.getSessionById(sessionId);
        }

        Bundle bundle;
        // With a chat parameter, the helper builds the bundle and only the session id and
        // scheduled draft id are added on top.
        if (mParam.getChatParam() != null) {
            bundle = ChatNavHelper.buildChatBundle(getMessengerInst(), mParam.getChatParam());

            bundle.putString("sessionID", mParam.getKey().getSessionId());
            bundle.putString("arg_scheduled_draft_id", mParam.getScheduledDraftId());
        }else {

            bundle = new Bundle();

            boolean isGroup = mParam.isGroup();
            bundle.putString("sessionID", sessionId);
            bundle.putString("threadId", mParam.getThreadId());
            bundle.putLong("threadSvr",mParam.getThreadServerTime());
            bundle.putString("arg_scheduled_draft_id", mParam.getScheduledDraftId());
            bundle.putString("messageID", mParam.getMessageId());
            bundle.putLong("messageTime", mParam.getMessageTime());
            bundle.putBoolean("isFromReplyOfflineNotification",mParam.isFromReplyOfflineNotification());
            // A parameter that says "not group" is checked against the live session, so a group
            // session still gets isGroup true. A parameter that says "group" is kept as it is.
            if (!isGroup && zoomMessenger != null) {
                ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
                if (sessionById != null) {
                    isGroup = sessionById.isGroup();
                }
            }
            bundle.putBoolean("isGroup", isGroup);
            // Send intent, unread info and contact are added only when present, so a missing key
            // means the caller gave none.
            if (mParam.getSendIntent() != null) {
                bundle.putParcelable("sendIntent",mParam.getSendIntent());
            }
            if (mParam.getThreadUnreadInfo() != null){
                bundle.putSerializable("ThreadUnreadInfo",mParam.getThreadUnreadInfo());
            }

            if (mParam.getContact() != null){
                bundle.putSerializable("contact",mParam.getContact());
            }
        }

        // The block runs before the comments copy is made, so anything it puts in the bundle
        // reaches both paths.
        if (navigateBlock != null) {
            navigateBlock.invoke(bundle);
        }
        // Comments path: the threads page is opened first, and this request's own navigation
        // happens later from that page's onResume.
        if (mParam.needOpenComments()) {
            final ThreadsChatNavService imCommentsNavRequest = ServiceLocator.get(ThreadsChatNavService.class);
            // Copied into an effectively final local so the lambda below can capture it.
            ZoomChatSession finalZoomChatSession = zoomChatSession;
            if (imCommentsNavRequest != null) {
                // This is a copy, so unread info added in the callback never appears in the bundle
                // that doNav returns.
                final Bundle commentBundle = new Bundle(bundle);
                imCommentsNavRequest.setParam(new ThreadsNavParam(mParam.getKey(),
                        mParam.isGroup(), null, mParam.getThreadServerTime(), mParam.isFromReplyOfflineNotification())).navigate(null, new SimpleNavigationCallback() {
                    @Override
                    public void onResume(Activity activity, Fiche fiche) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Runs 600 ms later on the main thread. mParam may have been cleared by
                        // then, so it is checked again first.
                        handler.postDelayed(() -> {
                            if (!isValidParam(mParam)) {
                                Logger2.error(TAG, "Invalid mParam.");
                                return;
                            }
                            // Only a FragmentActivity exposes the fragment list searched below.
                            // With any other activity the host search is skipped and navigation
                            // uses the key's existing host.
                            if (activity instanceof FragmentActivity) {
                                ZoomMessage zoomMessage = null;
                                if (finalZoomChatSession != null) {
                                    // first look the message up by its id, then by server time
                                    zoomMessage = finalZoomChatSession.getMessageById(mParam.getMessageId());
                                    if (zoomMessage == null)
                                        zoomMessage = finalZoomChatSession.getMessageByServerTime(mParam.getThreadServerTime(), false);
                                }
                                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                                for (int i = 0; i < fragments.size(); i++) {
                                    Fragment fragment = fragments.get(i);
                                    // The first added, resumed BaseChatsListFragment in the list
                                    // becomes the new host for the session key. The loop breaks
                                    // there, so any later match is ignored.
                                    if (fragment != null && fragment.isAdded() && fragment.isResumed()) {
                                        if (fragment instanceof BaseChatsListFragment) {
                                            Host host = Host.buildFragmentHost(fragment);
                                            // The constant test is always true, so the choice
                                            // rests only on the key's current request code. Code 0
                                            // gives the host flag -1 and request code 121; any
                                            // other code is copied across. For example, a key with
                                            // code 5 yields a host with code 5.
                                            if (121 != 0
                                                    && ((SessionKey) mParam.getKey()).getHost().getRequestCode() == 0) {
                                                host.addFlag(-1);
                                                host.setRequestCode(121);
                                            } else {
                                                host.setRequestCode(((SessionKey) mParam.getKey()).getHost().getRequestCode());
                                            }
                                            ((SessionKey) mParam.getKey()).setHost(host);

                                            // without unread info from the caller, build it from the resumed chats fragment
                                            if (!commentBundle.containsKey("ThreadUnreadInfo") && zoomMessage != null) {
                                                ThreadUnreadInfo threadUnreadInfo = ((BaseChatsListFragment) fragment).
                                                        createThreadUnreadInfo(mParam.getThreadId(), zoomMessage.getThreadTime());
                                                commentBundle.putSerializable("ThreadUnreadInfo", threadUnreadInfo);
                                                Logger2.info(TAG, "[doNav_SimpleNavigationCallback_onResume] put threadUnreadInfo successfully, time=%s", threadUnreadInfo.readTime);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // The caller's function gets the comment bundle when given. Otherwise
                            // navigation starts from the key's host, which may have just been
                            // replaced above.
                            if (function1 != null) {
                                function1.invoke(commentBundle);
                            } else {
                                startNavigation(((SessionKey) mParam.getKey()).getHost(), commentBundle);
                            }
                            // The default finish callback is used when none was set. It runs
                            // before mParam is cleared, so it still sees this navigation's
                            // parameter.
                            Function1<NavRequest<?, ?>, Unit> tmpCb = finishCallback;
                            if (tmpCb == null) {
                                tmpCb = createFinishCallback();
                            }
                            tmpCb.invoke(IMCommentsChatNavRequest.this);
                            // Clearing the shared state makes a later doNav return null until
                            // setParam is called again.
                            IMCommentsChatNavRequest.this.mParam = null;
                            IMCommentsChatNavRequest.this.navigateBlock = null;
                            finishCallback = null;
                            // This handler was created for this callback alone, so the removal
                            // only drops its own pending posts.
                            handler.removeCallbacksAndMessages(null);
                        }, 600);
                    }
                });
            } else {
                Logger2.warn(TAG, "[doNav]IMThreadsChatNavRequest is null.");
            }

        } else {
            // Direct path: the bundle is delivered or navigated to at once, and the finish
            // callback runs synchronously.
            if (function1 != null) {
                function1.invoke(bundle);
            } else {
                startNavigation(mParam.getKey().getHost(), bundle);

            }
            Function1<NavRequest<?, ?>, Unit> tmpCb = finishCallback;
            if (tmpCb == null) {
                tmpCb = createFinishCallback();
            }
            tmpCb.invoke(IMCommentsChatNavRequest.this);
            IMCommentsChatNavRequest.this.mParam = null;
            IMCommentsChatNavRequest.this.navigateBlock = null;
            finishCallback = null;
        }

        // In the comments path this returns before any navigation to the chat has happened.
        return bundle;

    }

    @Override
    protected Function1<NavRequest<?, ?>, Unit> createFinishCallback() {

        return new Function1<NavRequest<?, ?>, Unit>() {
            @Override
            public Unit invoke(NavRequest<?, ?> navRequest) {
                // Marks a one-to-one session as opened through ChatNavHelper. It does nothing when
                // the parameter is invalid, has no session id, or is for a group.
                if (!isValidParam(mParam)) {
                    return null;
                }
                if (((SessionKey) mParam.getKey()).getSessionId() == null) {
                    return null;
                }
                String sessionKey = ((SessionKey) mParam.getKey()).getSessionId();
                if (!mParam.isGroup()) {
                    ChatNavHelper.onSessionOpened(getMessengerInst(), sessionKey);
                }


                return null;
            }
        };
    }

    @Override
    public NavRequest<Bundle, ChatNavParam> setParam(ChatNavParam param) {
        // Replaces any parameter set earlier and returns this so navigate or doNav can be chained.
        mParam = param;
        return this;
    }
}
