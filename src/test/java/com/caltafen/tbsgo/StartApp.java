package com.caltafen.tbsgo;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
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
 * "back" presses the back key, "enter:hint" the Enter key in that field, "pick:value" turns a number picker,
 * "relaunch" opens the app again; -Dinstalled=PACKAGE[,PACKAGE] reports packages as installed. The app's clock moves
 * with the wait, started services run, the download manager does its part and toasts are printed (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private final List<Activity> activities = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final Set<Long> downloads = new HashSet<>();
    private int toastsShown;
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 0));
        StubServer.setConfigFailing(Boolean.getBoolean("config.failing"));
        System.setProperty("tbsgo.api", server.getBaseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        for (String name : System.getProperty("installed", "").split(",")) {
            if (name.isEmpty()) continue;
            android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
            installed.packageName = name;
            installed.applicationInfo = new android.content.pm.ApplicationInfo();
            installed.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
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
                    : step.equals("back") ? back()
                    : step.startsWith("enter:") ? enter(step.substring(6))
                    : step.startsWith("pick:") ? pick(step.substring(5))
                    : step.equals("relaunch") ? relaunch(launch)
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
        long end = System.currentTimeMillis() + millis, last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on by the time that passed, so delayed tasks fire as on a device
            long now = System.currentTimeMillis();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            for (Activity activity : activities) answerPermissionRequest(activity);
            runServices(app);
            download(app);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println(">> intent outside the app: " + next);
                    continue;
                }
                if (!bringToFront(app, next)) launch(next);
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

    /**
     * A singleTask activity, or one started with FLAG_ACTIVITY_CLEAR_TOP, that already runs: the activities above it
     * finish; a singleTask one then gets the intent (onNewIntent), a standard one finishes and starts again.
     */
    private boolean bringToFront(Application app, Intent intent) throws Exception {
        boolean singleTask = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        if (!singleTask && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) return false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (controller.get().isFinishing() || !controller.get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (int k = i + 1; k < controllers.size(); k++) controllers.get(k).get().finish();
            if (!singleTask) {
                controller.get().finish();
                return false;
            }
            controller.newIntent(intent);
            return true;
        }
        return false;
    }

    private void launch(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        controllers.add(controller);
        activities.add(controller.get());
    }

    /** Runs each service the app starts (onStartCommand again if it runs); one that stopped itself is destroyed. */
    private void runServices(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> running = null;
            for (ServiceController<? extends Service> s : services) {
                if (s.get().getClass().getName().equals(next.getComponent().getClassName())) running = s;
            }
            if (running == null) {
                running = Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next).create();
                services.add(running);
            }
            System.out.println(">> service started: " + next.getComponent().getShortClassName());
            running.withIntent(next).startCommand(0, ++serviceStarts);
        }
        for (ServiceController<? extends Service> s : new ArrayList<>(services)) {
            if (shadowOf(s.get()).isStoppedBySelf()) {
                services.remove(s);
                s.destroy();
            }
        }
    }

    /** The system's download manager: fetches each enqueued request's URL into its destination and reports it done. */
    private void download(Application app) throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        for (long id = 0; id <= shadow.getRequestCount(); id++) {
            if (shadow.getRequest(id) == null || !downloads.add(id)) continue;
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(id));
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            System.out.println(">> download manager: " + request.getUri() + " saved as " + file);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** The system back key, pressed and released on the top window (a dialog, else the activity). */
    private boolean back() throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) return false;
        System.out.println(">> back key");
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return true;
    }

    /** The keyboard's Enter / search key, pressed and released in the field showing the hint (or text). */
    private boolean enter(String field) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), field);
            if (v instanceof android.widget.EditText) {
                System.out.println(">> enter key in \"" + field + "\"");
                v.requestFocus();
                v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                return true;
            }
        }
        return false;
    }

    /** Turns the number picker on screen that can show the value to it, as its wheel does (its listener hears it). */
    private boolean pick(String value) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> pickers = new ArrayList<>();
            all(roots.get(i), NumberPicker.class, pickers);
            for (View v : pickers) {
                NumberPicker picker = (NumberPicker) v;
                String[] shown = picker.getDisplayedValues();
                int index = -1;
                for (int k = 0; k <= picker.getMaxValue() - picker.getMinValue(); k++) {
                    String text = shown != null && k < shown.length ? shown[k] : String.valueOf(picker.getMinValue() + k);
                    if (text.equals(value)) index = k;
                }
                if (index < 0) continue;
                System.out.println(">> turn the picker to " + value);
                Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                set.setAccessible(true);
                set.invoke(picker, picker.getMinValue() + index, true);
                return true;
            }
        }
        return false;
    }

    /** The user leaves the app (all its activities finish) and opens it again from the launcher, in the same process. */
    private boolean relaunch(Intent launch) throws Exception {
        System.out.println(">> relaunch");
        for (ActivityController<? extends Activity> controller : controllers) controller.get().finish();
        run(200);
        launch(launch);
        return true;
    }

    /** The views of the type that are on screen, in layout order. */
    private static void all(View v, Class<? extends View> type, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (type.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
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
                // the child that is on screen, e.g. the banner page shown
                View shown = ((ViewGroup) v).getChildAt(0);
                for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                    View child = ((ViewGroup) v).getChildAt(k);
                    if (child.getVisibility() == View.VISIBLE && child.getGlobalVisibleRect(new android.graphics.Rect())) {
                        shown = child;
                        break;
                    }
                }
                v = shown;
            }
            if (v != null) {
                System.out.println(">> tap #" + name);
                click(v);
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
    private static View named(View root, String name) {
        List<View> found = new ArrayList<>();
        all(root, View.class, found);
        for (View v : found) if (v.getClass().getSimpleName().equals(name)) return v;
        return null;
    }

    /** The first view of the type (and id, unless 0) that is on screen. */
    private static View onScreen(View root, Class<? extends View> type, int id) {
        List<View> found = new ArrayList<>();
        all(root, type, found);
        for (View v : found) if (id == 0 || v.getId() == id) return v;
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
                click(target);
                return true;
            }
        }
        return false;
    }

    /** A tap: a disabled view takes it and does nothing. */
    private static void click(View v) {
        if (v.isEnabled()) v.performClick();
        else System.out.println(">> the view is disabled: nothing happens");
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
        // drawn first: a drawing pass finishes scrolls (e.g. a pager's page change), so the texts are those shown
        Bitmap bitmap = null;
        if (!roots.isEmpty()) {
            View base = roots.get(0);
            bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View root : roots) {
                canvas.save();
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            texts(root, texts, true);
            System.out.println("   window " + root.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            View web = webView(root);
            if (web != null) System.out.println("   page " + shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        }
        List<Toast> toasts = shadowOf((Application) ApplicationProvider.getApplicationContext()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            List<String> texts = new ArrayList<>();
            View view = toasts.get(toastsShown).getView();
            if (view != null) texts(view, texts, false);
            else texts.add(org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
            System.out.println("   toast: " + String.join(" | ", texts));
        }
        android.content.ClipData clip = ((android.content.ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) System.out.println("   clipboard: " + clip.getItemAt(0).getText());
        if (bitmap == null) return;
        File file = new File(System.getProperty("screens.dir", "target/screens"), "screen-" + step + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getAbsolutePath());
    }

    /** The texts of the view and its children: those on screen, or (onScreenOnly false) all, e.g. a toast's view. */
    private static void texts(View v, List<String> out, boolean onScreenOnly) {
        if (onScreenOnly && (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect()))) return;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out, onScreenOnly);
        }
    }
}
