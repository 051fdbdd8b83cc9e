/*
 * Checks whether text contains any line of the bundled asset content/key.txt as a substring. The
 * lines are read into a static list shared by every instance. containsKeyword loads them on first
 * use when the list is empty, and init reloads them on demand.
 */
package app.storage;

import android.text.TextUtils;

import com.caltafen.base.TaoQuanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class KeywordFilter {
    public static final String TAG = "x";
    public static KeywordFilter instance;
    public static List<String> keywords=new ArrayList<>();;

    public static synchronized KeywordFilter getInstance() {
        if (instance == null) {
            synchronized (KeywordFilter.class) {
                if (instance == null) {
                    instance = new KeywordFilter();
                }
            }
        }
        return instance;
    }

    public void init() {
        loadKeywords();
    }

    public boolean containsKeyword(String text) {
        if (TextUtils.isEmpty(text)) return false;
        boolean b = false;
        // An empty list also triggers a reload, so a missing or empty asset is reread on every
        // call.
        if (keywords == null || keywords.size() <= 0) {
            init();
        }
        for (String k : keywords) {
            // The match is a plain, case-sensitive substring test, and the first hit ends the
            // loop.
            if (text.contains(k)) {
                b = true;
                break;
            }
        }
        return b;
    }

    private void loadKeywords() {
        // Clearing before reading keeps repeated init calls from duplicating entries.
        if (keywords != null) keywords.clear();
        try {
            // Each line of the asset becomes one keyword, kept verbatim without trimming.
            InputStream inputStream = TaoQuanApplication.getInstance().getAssets().open("content/key.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            try {
                line = reader.readLine();
                while (line != null) {
                    keywords.add(line);
                    line = reader.readLine();
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
