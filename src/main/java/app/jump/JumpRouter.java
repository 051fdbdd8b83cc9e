/*
 * Turns deep-link strings and class names into Android intents and starts them from the
 * application context, routing logged-out users to the login screen first when the target needs a
 * login. A URI string goes through start, which checks the scheme and host. parseUriParams then
 * flattens the query values and a JSON content block into a string map, and intentFromUri picks
 * the activity from the type table and copies every map entry into extras. Every start path ends
 * in startActivity, which applies the login redirect. The type table and the login list start
 * empty, so registerTypes must run before any URI is routed.
 */
package app.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.mvp.presenter.UserManager;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.login.ui.LoginActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JumpRouter {

    public static final String HOST = "jump";

    public static final String TYPE_KEY = "type";

    public static final String NEED_LOGIN_KEY = "needlogin";

    public static final String CONTENT_KEY = "content";

    public static final String JUMP_URI_KEY = "jump_uri";

    public static final String TARGET_INTENT_KEY = "target_intent";

    /**
     * The application-wide context is fixed when the class loads; since it is not an activity,
     * each start here adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context context = TaoQuanApplication.getInstance();

    /**
     * Maps a type code to an activity class name; only registerTypes fills it.
     */
    public static HashMap<String, String> jumpTypeMap = new HashMap<>();

    public static ArrayList<String> loginRequiredList = new ArrayList<>();

    /**
     * Merges rather than replaces: an existing type code is overwritten, and list entries are
     * appended even if already present.
     */
    public static void registerTypes(HashMap<String, String> newMap, ArrayList<String> loginRequiredList) {
        jumpTypeMap.putAll(newMap);
        JumpRouter.loginRequiredList.addAll(loginRequiredList);
    }

    public static void startJumpUri(String jumpUri) {
        start(jumpUri);
    }

    public static void startActivityForClass(String className) {
        Intent intent = newIntentForClass(className);
        startActivity(intent);
    }

    public static void startActivityWithExtras(String className, String... params) {
        Intent intent = createIntentWithExtras(className, params);
        startActivity(intent);
    }

    public static void startActivity(Intent intent) {
        // The flag goes on the returned intent, so after a redirect it lands on the login intent
        // rather than on the wrapped one.
        Intent targetIntent = redirectIfLoginRequired(intent);
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    public static Intent redirectIfLoginRequired(Intent intent) {
        Intent targetIntent = intent;
        // A redirect needs both conditions: the user is logged out, and either the component class
        // is listed or the needlogin extra is exactly "1". For a URI intent, that extra is the
        // needlogin query value copied in by intentFromUri.
        if (!UserManager.getInstance().isLogin() && (loginRequiredList.contains(intent.getComponent().getClassName())
                || "1".equals(intent.getStringExtra(NEED_LOGIN_KEY)))) {
            targetIntent = newIntentForClass(LoginActivity.class.getName());
            // The original intent travels whole as a parcelable extra so the login screen can
            // start it afterwards.
            targetIntent.putExtra(TARGET_INTENT_KEY, intent);
        }
        return targetIntent;
    }

    public static void start(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) return;
        Uri uri = Uri.parse(uriStr);
        // A string whose scheme is not tbsgo, whose host is not jump (both compared ignoring
        // case), or which has no type value is dropped without any error.
        if ("tbsgo".equalsIgnoreCase(uri.getScheme())
                && HOST.equalsIgnoreCase(uri.getHost())) {
            HashMap params = parseUriParams(uriStr);
            if (!TextUtils.isEmpty((String) params.get(TYPE_KEY))) {
                Intent intent = intentFromUri(uriStr);
                startActivity(intent);
            }
        }
    }

    public static HashMap parseUriParams(String uriStr) {
        HashMap params = new HashMap();
        params.put(JUMP_URI_KEY, uriStr);
        Uri uri = Uri.parse(uriStr);
        String type = uri.getQueryParameter(TYPE_KEY);
        params.put(TYPE_KEY, type);
        String needLogin = uri.getQueryParameter(NEED_LOGIN_KEY);
        if (!TextUtils.isEmpty(needLogin)) params.put(NEED_LOGIN_KEY, needLogin);
        String extras = null;
        try {
            int contentIndex = uriStr.indexOf(CONTENT_KEY);
            if (contentIndex > -1) {
                // skip the key and the following separator character
                contentIndex += CONTENT_KEY.length() + 1;
                extras = uriStr.substring(contentIndex);
                extras = URLDecoder.decode(extras, "UTF-8");
            }
            if (!TextUtils.isEmpty(extras)) {
                JSONObject element = new JSONObject(extras);
                Iterator<String> iterator = element.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // JSON keys are stored after type and needlogin, so a JSON key with either
                    // name overwrites those values; optString turns each value into text.
                    params.put(key, element.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(extras))
                params.put(CONTENT_KEY, extras);
        }
        return params;
    }

    public static Intent intentFromUri(String uriStr) {
        Intent intent = new Intent();
        HashMap paramsMap = parseUriParams(uriStr);
        String type = (String) paramsMap.get(TYPE_KEY);
        String className = getClassNameForType(type);
        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(context, className);
        } else {
            intent.setClassName(context, JumpTargets.mainActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Every map entry becomes a String extra, including jump_uri, which holds the full
        // original string.
        for (Object param : paramsMap.keySet()) {
            String key = (String) param;
            String value = (String) paramsMap.get(key);
            intent.putExtra(key, value);
        }
        return intent;
    }

    public static Intent newIntentForClass(String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (className.equals(JumpTargets.mainActivityClass)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (className.equals(LoginActivity.class.getName())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static Intent createIntentWithExtras(String className, String... extras) {
        Intent intent = newIntentForClass(className);
        // Arguments are read as key, value pairs: ("a","1","b","2") gives two extras, while an odd
        // count or null adds none.
        if (extras != null && extras.length % 2 == 0) {
            for (int i = 0; i < extras.length; i += 2) {
                String key = extras[i];
                String value = extras[i + 1];
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    public static String getClassNameForType(String jumpType) {
        return jumpTypeMap.get(jumpType);
    }

}
