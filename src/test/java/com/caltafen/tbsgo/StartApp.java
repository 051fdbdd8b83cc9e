package com.caltafen.tbsgo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric as the app's host. Starts the backend stand-in on loopback,
 * launches the manifest's launcher activity, lets the app's own start-up run (starting each activity the app
 * asks for), prints the texts on screen and writes a PNG screenshot after each step.
 * -Dtaps="text1;text2" taps the view showing each text in turn; a step "type:hint=value" types the value into the
 * field showing that hint (or text); in a value, {sms PHONE} stands for the stand-in's last SMS code for PHONE.
 * A step "copy:text" puts the text on the clipboard while the app is in the background, then brings it back to
 * the front. "tapid:name" taps the view with that resource id, or else of that class (e.g. AutoBannerLayout); "scroll" scrolls the list on screen to
 * its end; "pull" pulls the list on screen down to refresh. -Dconfig.failing=true makes the stand-in fail the config
 * request until a "config:ok" step. Robolectric's WebView runs no script, so "js:method(a,b)" makes the page on screen
 * call its JS bridge (e.g. js:setJsContent(copy,text)); the page's loaded URL and the clipboard are printed. -Dsteps.seconds=N waits per step (default 4).
 * A runtime permission request is answered like the system dialog: granted, or refused with -Dpermissions=deny.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private final List<Activity> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 0));
        StubServer.setConfigFailing(Boolean.getBoolean("config.failing"));
        System.setProperty("tbsgo.api", server.getBaseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        String taps = System.getProperty("taps", "");
        String[] steps = ("start;" + taps).split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            boolean done = i == 0 || (step.startsWith("type:") ? type(step.substring(5))
                    : step.startsWith("copy:") ? copy(step.substring(5))
                    : step.startsWith("tapid:") ? tapId(step.substring(6))
                    : step.equals("config:ok") ? configOk()
                    : step.startsWith("js:") ? js(step.substring(3))
                    : step.equals("scroll") ? gesture(androidx.recyclerview.widget.RecyclerView.class)
                    : step.equals("pull") ? gesture(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class) : tap(step));
            if (!done) System.out.println("!! no view shows \"" + step + "\"");
            run(Integer.getInteger("steps.seconds", 4) * 1000L);
            show(i, steps[i]);
        }
        server.stop();
    }

    /** Runs the main looper and starts the activities the app asks for, like a device would. */
    private void run(long millis) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Activity activity : activities) answerPermissionRequest(activity);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println(">> intent outside the app: " + next);
                    continue;
                }
                launch(next);
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    controllers.remove(controller);
                    controller.pause().stop().destroy();
                }
            }
            Thread.sleep(50);
        }
    }

    private void launch(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        controllers.add(controller);
        activities.add(controller.get());
    }

    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.isFinishing() || !answered.add(request)) return;
        boolean grant = !"deny".equals(System.getProperty("permissions"));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = grant ? 0 : -1;
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        System.out.println(">> permission " + (grant ? "granted" : "refused") + ": " + String.join(",", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** What a page's script does: calls a method of the object the app exposed to it, with string arguments. */
    private boolean js(String call) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = webView(roots.get(i));
            if (v == null) continue;
            String name = call.substring(0, call.indexOf('('));
            String[] args = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).split(",", -1);
            for (String bridge : new String[]{"injectedObject"}) {
                Object target = shadowOf((android.webkit.WebView) v).getJavascriptInterface(bridge);
                for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                        System.out.println(">> page script: " + bridge + "." + call);
                        m.invoke(target, (Object[]) args);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The window's WebView, shown or not (an empty page has no size). */
    private static View webView(View v) {
        if (v instanceof android.webkit.WebView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = webView(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean configOk() {
        StubServer.setConfigFailing(false);
        System.out.println(">> the stand-in answers the config again");
        return true;
    }

    private boolean copy(String text) {
        ActivityController<? extends Activity> top = controllers.get(controllers.size() - 1);
        top.pause().stop();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) top.get()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        System.out.println(">> copied \"" + text + "\" while in the background");
        top.restart().resume();
        return true;
    }

    private boolean type(String step) throws Exception {
        String field = step.substring(0, step.indexOf('=')), value = step.substring(step.indexOf('=') + 1);
        java.util.regex.Matcher sms = java.util.regex.Pattern.compile("\\{sms (\\d+)\\}").matcher(value);
        if (sms.find()) value = sms.replaceAll(String.valueOf(StubServer.lastSmsCode(sms.group(1))));
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), field);
            if (v instanceof android.widget.EditText) {
                System.out.println(">> type \"" + value + "\" into \"" + field + "\"");
                ((android.widget.EditText) v).setText(value);
                return true;
            }
        }
        return false;
    }

    private boolean tapId(String name) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id != 0 ? onScreen(roots.get(i), View.class, id) : named(roots.get(i), name);
            while (v instanceof ViewGroup && !v.isClickable() && ((ViewGroup) v).getChildCount() > 0) {
                v = ((ViewGroup) v).getChildAt(0);
            }
            if (v != null) {
                System.out.println(">> tap #" + name);
                v.performClick();
                return true;
            }
        }
        return false;
    }

    /** Scrolls a RecyclerView to its end, or pulls a SwipeRefreshLayout down, as a finger would. */
    private boolean gesture(Class<? extends View> type) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = onScreen(roots.get(i), type, 0);
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
                System.out.println(">> scroll to the end of the list");
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
                return true;
            }
            if (v != null && v.isEnabled()) {
                System.out.println(">> pull down to refresh");
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) v).setRefreshing(true);
                Field listener = v.getClass().getDeclaredField("mListener");
                listener.setAccessible(true);
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
                return true;
            }
        }
        return false;
    }

    /** The first view on screen whose class has that simple name (for views made in code, without an id). */
    private static View named(View v, String name) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v.getClass().getSimpleName().equals(name)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = named(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view of the type (and id, unless 0) that is on screen. */
    private static View onScreen(View v, Class<? extends View> type, int id) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (type.isInstance(v) && (id == 0 || v.getId() == id)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = onScreen(((ViewGroup) v).getChildAt(i), type, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private boolean tap(String text) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                System.out.println(">> tap \"" + text + "\"");
                if (link(v, text) != null) {
                    link(v, text).onClick(v);
                    return true;
                }
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    if (target.getParent() instanceof android.widget.AdapterView) {
                        // a row of a list or grid: the tap reaches its item click listener
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        list.performItemClick(target, position, list.getItemIdAtPosition(position));
                        return true;
                    }
                    target = (View) target.getParent();
                }
                target.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        // only what is on screen: pages a pager holds off screen are VISIBLE too
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v instanceof TextView && (text.equals(String.valueOf(((TextView) v).getText()).trim())
                || (((TextView) v).getText().length() == 0 && text.equals(String.valueOf(((TextView) v).getHint()))))) return v;
        if (link(v, text) != null) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The link (ClickableSpan) of a text view that covers exactly the text, e.g. 《隐私政策》; or null. */
    private static android.text.style.ClickableSpan link(View v, String text) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof android.text.Spanned)) return null;
        android.text.Spanned s = (android.text.Spanned) ((TextView) v).getText();
        for (android.text.style.ClickableSpan span : s.getSpans(0, s.length(), android.text.style.ClickableSpan.class)) {
            if (text.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) return span;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) if (v.isShown()) out.add(v);
        return out;
    }

    private void show(int step, String name) throws Exception {
        Activity top = null;
        for (Activity a : activities) if (!a.isFinishing() && !a.isDestroyed()) top = a;
        System.out.println("== step " + step + " (" + name + "): " + (top == null ? "no activity" : top.getClass().getName()));
        List<View> roots = roots();
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println("   window " + root.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            View web = webView(root);
            if (web != null) System.out.println("   page " + shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        }
        android.content.ClipData clip = ((android.content.ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) System.out.println("   clipboard: " + clip.getItemAt(0).getText());
        if (roots.isEmpty()) return;
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(System.getProperty("screens.dir", "target/screens"), "screen-" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getAbsolutePath());
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
