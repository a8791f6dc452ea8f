package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Where what comes from outside the app's screens lands (a phone link, a pushed call or SMS, a meeting call): it
 * opens the home screen on the tab that handles it, with the intent's action and extras, and closes.
 */
public class IntegrationActivity extends ZMActivity {

    /**
     * Every phone action starts with this prefix; onCreate sends any such action to the phone tab.
     */
    private static final String PHONE_ACTIONS = "com.belrozo.videobox.sip.";
    public static final String ACTION_SIP_CALL_FROM_SCHEMA = PHONE_ACTIONS + "ACTION_SIP_CALL_FROM_SCHEMA";
    public static final String ACTION_PBX_SMS_HISTORY = PHONE_ACTIONS + "ACTION_PBX_SMS_HISTORY";
    public static final String ACTION_PBX_NEW_SMS = PHONE_ACTIONS + "ACTION_PBX_NEW_SMS";
    public static final String ACTION_PBX_HISTORY = PHONE_ACTIONS + "ACTION_PBX_HISTORY";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_TYPE = "urlType";
    public static final String EXTRA_SMS_PARAM = "smsParam";

    public static void showSIPCallFromSchema(Context context, String url, int type) {
        Intent intent = intent(context, ACTION_SIP_CALL_FROM_SCHEMA);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_URL_TYPE, type);
        context.startActivity(intent);
    }

    public static void showPBXSMSHistoryFromSchema(Context context) {
        context.startActivity(intent(context, ACTION_PBX_SMS_HISTORY));
    }

    public static void showPBXNewSMSFromSchema(Context context, PhoneProtos.CmmPBXUrlActionSMSParamProto param) {
        Intent intent = intent(context, ACTION_PBX_NEW_SMS);
        // Carried as the proto's serialized bytes.
        intent.putExtra(EXTRA_SMS_PARAM, param.toByteArray());
        context.startActivity(intent);
    }

    public static void showPBXHistoryFromSchema(Context context) {
        context.startActivity(intent(context, ACTION_PBX_HISTORY));
    }

    private static Intent intent(Context context, String action) {
        Intent intent = new Intent(context, IntegrationActivity.class);
        intent.setAction(action);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent received = getIntent();
        String action = received.getAction();
        Intent home = new Intent(this, IMActivity.class);
        home.setAction(action);
        // An intent with no extras returns null here, so there is nothing to copy.
        if (received.getExtras() != null) {
            home.putExtras(received.getExtras());
        }
        boolean phone = action != null && action.startsWith(PHONE_ACTIONS);
        // Put after the copied extras, so it overrides any tab they carried. Example:
        // ACTION_PBX_HISTORY gives tab 2; a null action or a meeting call gives tab 0.
        home.putExtra(IMActivity.EXTRA_TAB, phone ? IMActivity.TAB_PHONE : IMActivity.TAB_MEETINGS);
        // An existing home screen is brought to the top and receives this intent in onNewIntent
        // instead of a second one being created.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        // Closes at once, so this pass-through never stays in the back stack.
        finish();
    }
}
