package app.index.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.index.main.fragment.IndexMineFragment;

import com.caltafen.index.ui.MainActivity;
import com.caltafen.start.StartTestBase;
import com.caltafen.tbsgo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.app.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** The mine tab of the started app, and the stand-in's own answers to compare the screens with. */
public abstract class MineTestSupport extends StartTestBase {

    /** The start-up's user (the embedded guest profile, also the stand-in's first user). */
    protected static final String USER = "10229855", TOKEN = "YOUR_USER_TOKEN";

    /** Splash to MainActivity, then the mine tab shown; returns its fragment once its summary arrived. */
    protected IndexMineFragment openMineTab() throws Exception {
        MainActivity main = enterMain();
        ((ViewPager) main.findViewById(R.id.vp_view)).setCurrentItem(3);
        IndexMineFragment mine = (IndexMineFragment) main.fragments.get(3);
        waitFor("mine summary", () -> !mine.mPresenter.isLoading());
        return mine;
    }

    /** Taps the view showing the text (or its clickable parent) and builds the activity it started. */
    protected <T extends Activity> T tapAndOpen(View root, String text, Class<T> cls) throws Exception {
        tap(root, text);
        Intent intent = waitForStart(cls);
        started.clear();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The stand-in's data for an api/* call of the start-up's user. */
    protected static JsonObject api(String name, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder("userid=" + USER + "&login_token=" + TOKEN);
        for (int i = 0; i < keyValues.length; i += 2) {
            query.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "api/" + name + "?" + query).openConnection();
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** yyyyMM of monthsAgo months before this one. */
    protected static String month(int monthsAgo) {
        return YearMonth.now().minusMonths(monthsAgo).format(DateTimeFormatter.ofPattern("yyyyMM"));
    }

    /** Opens the screen's month picker (its 选择月份), picks monthsAgo and confirms. */
    protected static void pickMonth(Activity activity, int monthsAgo) {
        activity.findViewById(R.id.view_more_title).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        YearMonth m = YearMonth.now().minusMonths(monthsAgo);
        dialog.updateDate(m.getYear(), m.getMonthValue() - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected static String text(TextView view) {
        return view.getText().toString();
    }

    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(text((TextView) v).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
