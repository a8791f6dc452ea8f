/*
 * Builds a workspace notification from a push. It fills the placeholders in "loc-key" with the
 * strings from the "loc-args" JSON array and parses "extradata" with Gson into a string map. It
 * then passes the title, the text, a check-in flag and that map to WorkspaceNotifier.show. Any
 * exception along the way is logged, and then no notification is shown.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.WorkspaceNotifier;
import us.zoom.proguard.ZmNotificationHelper;

public class ZMPushWorkspaceStrategy extends ZMPushBaseStrategy {

    public static final long serialVersionUID = 1L;
    public static final String TAG = "ZMPushworkspaceStrategy";

    public static final String CATEGORY_WORKPLACE_CHECK_IN = "WORKSPACE_CHECK_IN";

    @Override
    public String getServerPushTag() {
        return "businesstype";
    }

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        ZMFirebaseMessagingService.logger.debug(TAG, "executing Workspace strategy " + data);
        String category = data.get("category");
        String loc_key = data.get("loc-key");
        String loc_args = data.get("loc-args");
        // All three fields are required; if any is empty, nothing is shown.
        if (StringUtil.isEmpty(loc_key) || StringUtil.isEmpty(loc_args) || StringUtil.isEmpty(category)) {
            return;
        }
        try {//"%1$@" "%2$@" "%3$@" checkIn
            String content = "";
            // Matches placeholders such as "%2$@", whose digit is 1, 2 or 3.
            Pattern pattern = Pattern.compile("%[123][$]@");
            Matcher matcher = pattern.matcher(loc_key);
            JSONArray array2 = new JSONArray(loc_args);

            // When loc-key has no placeholder or the array is empty, content stays empty but the
            // notification is still shown with its title.
            if (matcher.find()) {
                int length = array2.length();
                if (length > 0) {
                    String[] objs = new String[length];
                    // Each element must be a string: storing a JSON number into the String array
                    // throws ArrayStoreException, which the catch below logs.
                    for (int index = 0; index < length; index++) {
                        ((Object[]) objs)[index] = array2.get(index);
                    }
                    // Every placeholder becomes %s and the arguments are used in array order,
                    // ignoring the digits: "%2$@ booked %1$@" with ["x","y"] gives "x booked y".
                    // Fewer arguments than placeholders makes String.format throw, and the catch
                    // handles it.
                    String format = loc_key.trim().replaceAll("%[123][$]@", "%s");
                    content = String.format(format, (Object[]) objs);
                }
            }

            String title = data.get("title");
            ZmNotificationHelper.ZmNotificationParams notificationParams =
                    new ZmNotificationHelper.ZmNotificationParams(title, content);


            String extradata = data.get("extradata");

            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> hashMap = gson.fromJson(extradata, type);

            // The check-in flag is true only for the exact category WORKSPACE_CHECK_IN.
            WorkspaceNotifier.show(context, notificationParams,
                    category.equals(CATEGORY_WORKPLACE_CHECK_IN), hashMap);
        } catch (Exception e) {
            ZMFirebaseMessagingService.logger.error(TAG, e, "");
        }
    }
}
