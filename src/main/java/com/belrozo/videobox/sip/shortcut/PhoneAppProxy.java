/*
 * Opens a phone app described by a PhoneAppInfo by sending a module message to the internal zapp
 * service. showPbxApp needs a non-empty app id, a located service and a ZMActivity; otherwise it
 * returns without sending anything. It fills a Bundle with the fragment class, display flags and a
 * serializable context object, attaches the activity's fragment manager, and sends the model.
 * getSmsExtensionJson supplies part of that context. It looks up the SMS session by id and uses
 * Gson to turn the language, session id, own contact and other participants into JSON. It returns
 * an empty string whenever a required piece is missing.
 */
package com.belrozo.videobox.sip.shortcut;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPMessageManager;
import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.ZmModules;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.module.api.zapp.internal.IZmZappInternalService;
import us.zoom.module.data.model.ZmPhoneAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.LanguageUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.PhoneAppInfo;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class PhoneAppProxy {
    private final static String TAG = "PhoneAppProxy";

    /**
     * All values sent to the phone app are read from this info object at the time showPbxApp is
     * called.
     */
    private final PhoneAppInfo appInfo;

    public PhoneAppProxy(@NonNull PhoneAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public boolean hasAppId() {
        return !TextUtils.isEmpty(appInfo.getAppId());
    }

    public void showPbxApp(@NonNull Activity activity) {
        if (!hasAppId()) {
            Logger2.error(TAG, "showPbxApp >> appid is empty");
            return;
        }
        IZmZappInternalService zmZappInternalPtService = ServiceLocator.getInstance().getService(IZmZappInternalPtService.class);
        if (zmZappInternalPtService == null) {
            return;
        }
        // Activities that are not ZMActivity are skipped with no log, since a support fragment
        // manager is taken from them below.
        if (activity instanceof ZMActivity) {
            Logger2.debug(TAG, "onStartPbxApp");
            ZmPhoneAppModel model = new ZmPhoneAppModel();
            Bundle bundle = new Bundle();
            // One request type selects both the fragment class and the message's request id, so
            // the two always match.
            ZmZappMsgType requestId = ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY;
            String myClassName = zmZappInternalPtService.getMainZappFragmentClass(requestId);
            bundle.putString("fragment_class_name", myClassName);

            // A hidden title is sent as an empty string rather than left out of the bundle.
            bundle.putString("title", appInfo.isTitleHidden() ? "" : appInfo.getTitle());
            bundle.putBoolean("app", appInfo.isApp());
            bundle.putString("inputText", StringUtil.safeString(appInfo.getInputText()));
            bundle.putBoolean("isGroup", appInfo.isGroup());

            // context data passed to the phone app
            ZmPhoneAppModel.Data productData = new ZmPhoneAppModel.Data();
            productData.setAppId(appInfo.getAppId());
            productData.setActionId(appInfo.getActionId());
            productData.setIconPath(appInfo.getIconPath());
            productData.setAppFeature(appInfo.getAppFeature());
            productData.setUrl(appInfo.getUrl());
            productData.setGroup(appInfo.isGroup());
            productData.setSessionId(appInfo.getSessionId());
            productData.setOpenSrcStr(appInfo.getOpenSrcStr());
            // The SMS JSON is computed from the session id. For a missing or unknown session it is
            // an empty string.
            productData.setSmsExtensionJson(StringUtil.safeString(getSmsExtensionJson(appInfo.getSessionId())));

            bundle.putSerializable("context_data", productData);
            model.setBundle(bundle);

            model.setFragmentManager(((ZMActivity) activity).getSupportFragmentManager());
            // Module and request ids are sent as enum ordinals, so reordering either enum changes
            // the numbers sent.
            ModuleMessage message = new ModuleMessage(
                    ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                    requestId.ordinal(),
                    model);
            ServiceLocator.getInstance().sendMessage(message);
        }
    }

    @Nullable
    private String getSmsExtensionJson(@Nullable String sessionId) {
        // A null or empty session id returns an empty string before any session lookup.
        if (StringUtil.isEmptyOrNull(sessionId)) {
            return "";
        }
        PhoneProtos.PBXMessageSession session = CmmSIPMessageManager.getInstance().getSessionById(sessionId);
        if (session == null) {
            return "";
        }
        PhoneAppSmsExtensionBean smsExtensionBean = new PhoneAppSmsExtensionBean();
        smsExtensionBean.setLang(LanguageUtils.getLanguage());
        smsExtensionBean.setSessionId(sessionId);
        PhoneProtos.PBXMessageContact from = session.getMe();
        // Without an own contact no JSON is built, so a partial object is never returned.
        if (from == null) {
            return "";
        }
        PhoneAppSmsExtensionBean.PbxZAppSmsContactBean fromContact = new PhoneAppSmsExtensionBean.PbxZAppSmsContactBean();
        fromContact.setUserName(StringUtil.safeString(from.getDisplayName()));
        // The email comes from buddy info resolved through PBXMessageContact.fromProto. When no
        // buddy is found, the email stays unset.
        ZmBuddyMetaInfo fromItem = PBXMessageContact.fromProto(from).getItem();
        if (fromItem != null) {
            fromContact.setEmailAddress(StringUtil.safeString(fromItem.getAccountEmail()));
        }
        fromContact.setPhoneNumber(StringUtil.safeString(from.getPhoneNumber()));
        smsExtensionBean.setFromContact(fromContact);


        List<PhoneProtos.PBXMessageContact> others = session.getOthersList();
        // A session with no other participants returns an empty string, discarding the own contact
        // already built.
        if (CollectionUtil.isEmpty(others)) {
            return "";
        }
        List<PhoneAppSmsExtensionBean.PbxZAppSmsContactBean> otherContacts = new ArrayList<>();
        for (PhoneProtos.PBXMessageContact other : others) {
            // Null entries are skipped. For example, a list of three where one entry is null
            // yields two toContacts.
            if (other == null) {
                continue;
            }
            PhoneAppSmsExtensionBean.PbxZAppSmsContactBean toContact = new PhoneAppSmsExtensionBean.PbxZAppSmsContactBean();
            toContact.setUserName(StringUtil.safeString(other.getDisplayName()));
            ZmBuddyMetaInfo toItem = PBXMessageContact.fromProto(other).getItem();
            if (toItem != null) {
                toContact.setEmailAddress(StringUtil.safeString(toItem.getAccountEmail()));
            }
            toContact.setPhoneNumber(StringUtil.safeString(other.getPhoneNumber()));
            otherContacts.add(toContact);
        }
        smsExtensionBean.setToContacts(otherContacts);
        Gson gson = new Gson();
        // The JSON holds the language, the session id, one fromContact and the list of toContacts,
        // serialized from the bean's fields.
        String smsExtensionJson = gson.toJson(smsExtensionBean);
        Logger2.debug(TAG, MessageFormatter3.concat("IPBXZappShortcutAPI showPbxApp getSmsExtensionJson: ", smsExtensionJson));
        return smsExtensionJson;
    }
}
