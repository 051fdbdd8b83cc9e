/*
 * Tests of the update check, VersionCheckActivity and the APK download through DownLoadService.
 * One test runs the whole start-up and takes the newer version from the stub server's data. The
 * others give UpdateManager an UpdataApkInfo made by info() directly, or post BuildMessageInfo
 * events to the screen through ApplicationManager's observers. Robolectric records service starts
 * and download requests without acting on them, so the tests start the service, fetch the file and
 * broadcast the download's completion themselves. All started-activity checks share the inherited
 * started list, which waitForStart, wasStarted and waitForInstall each drain into before searching
 * it.
 */
package com.caltafen.start;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.util.ApplicationManager;
import app.start.config.ApiClient;
import app.startup.AppConfig;
import app.startup.UpdateCheckCallback;
import app.startup.UpdateManager;

import com.caltafen.bean.BuildMessageInfo;
import com.caltafen.start.model.bean.UpdataApkInfo;
import com.caltafen.start.service.DownLoadService;
import com.caltafen.start.ui.VersionCheckActivity;
import com.caltafen.tbsgo.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start-up, the update screen and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest extends StartTestBase {

    /**
     * The stand-in offers version_code 2 (the app is below): the update screen opens over the main
     * screen, and its download goes through DownLoadService and the download manager to the
     * stand-in's APK, which is then handed to the installer.
     */
    @Test
    public void newerVersionOpensUpdateScreenAndDownloadsTheApk() throws Exception {
        // The update check runs during start-up, so its VersionCheckActivity intent is awaited
        // only after the main screen exists.
        enterMain();
        Intent check = waitForStart(VersionCheckActivity.class);
        // Building the screen from the recorded intent gives it the version info the app put in
        // the extras.
        VersionCheckActivity screen = Robolectric.buildActivity(VersionCheckActivity.class, check).setup().get();
        assertEquals("发现新版本 1.0.1", text(screen, R.id.tv_title));

        // The first tap on btn_next queues a DownLoadService start. The test builds the service
        // from that intent and runs onStartCommand with flags 0 and start id 1.
        screen.findViewById(R.id.btn_next).performClick();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(server.getBaseUrl() + "app.apk", serviceIntent.getStringExtra("downloadurl"));
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, serviceIntent).create().startCommand(0, 1);
        assertEquals("后台下载", text(screen, R.id.btn_next));

        // The system's download manager: fetch the request's URL into its destination, then report it done.
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The service's downloadId locates the request it enqueued with the download manager.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(service.get().downloadId));
        assertEquals(server.getBaseUrl() + "app.apk", request.getUri().toString());
        File apk = new File(request.getDestination().getPath());
        // The destination's folder may not exist yet, and Files.copy would fail without it.
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast so that the app's completion handling sees a
        // successful download when it queries it.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.get().downloadId));

        // waitForInstall matches an ACTION_VIEW intent typed as an Android package archive,
        // whatever its component.
        Intent install = waitForInstall();
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // ZIP files, APKs included, begin with the bytes PK. ISO-8859-1 maps each byte to one
        // character, so the first two characters are those bytes.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1).substring(0, 2));
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_progress)).getProgress());
        assertEquals("立即安装", text(screen, R.id.btn_next));
        // Destroying the service ends its run along with the test.
        service.destroy();
    }

    /** An update found while the splash is still up waits for the main screen. */
    @Test
    public void updateBeforeMainScreenWaitsForIt() throws Exception {
        // Passing false here, before auto check is enabled, stores the update without opening the
        // screen. Enabling auto check then opens it at once, which is why the plain wasStarted
        // check, with no waiting, is enough.
        UpdateManager.getInstance().onUpdateInfo(info(0), false);
        assertTrue(UpdateManager.getInstance().hasNewVersion());
        assertFalse(wasStarted(VersionCheckActivity.class));

        UpdateManager.getInstance().setAutoCheck(true);

        assertTrue(wasStarted(VersionCheckActivity.class));
    }

    /** A server version that is not above the app's opens nothing. */
    @Test
    public void sameVersionOnServerOpensNothing() throws Exception {
        // The server data is copied with version_code 2 replaced by 0. The replace only matches
        // that exact spacing, so a reformatted data.json would keep 2 and the test would then see
        // an update.
        Path data = Files.createTempFile("data", ".json");
        data.toFile().deleteOnExit();
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"version_code\": 2", "\"version_code\": 0").getBytes(StandardCharsets.UTF_8));
        // A second server on a free port serves the edited data while the shared one keeps
        // running.
        StubServer sameVersion = StubServer.start(0, data);
        System.setProperty("tbsgo.api", sameVersion.getBaseUrl());
        try {
            UpdateManager.getInstance().setAutoCheck(true);
            final boolean[] answered = new boolean[1];
            // The request is made directly, and onFailure is overridden to flag that an answer
            // arrived; a version that is not newer is expected to come back through onFailure.
            ApiClient.requestUpdateInfo(0, new UpdateCheckCallback(AppConfig.getInstance()) {
                @Override
                public void onFailure(int code, String msg) {
                    answered[0] = true;
                    super.onFailure(code, msg);
                }
            });
            // waitFor treats true as done, so it returns once the callback has run, or fails after
            // 10 s.
            waitFor("the update answer", () -> answered[0]);
            assertFalse(UpdateManager.getInstance().hasNewVersion());
            assertFalse(wasStarted(VersionCheckActivity.class));
        } finally {
            // The property is restored even when an assert fails, so the class's later tests still
            // reach the shared server.
            System.setProperty("tbsgo.api", server.getBaseUrl());
            sameVersion.stop();
        }
    }

    /** A compulsory update can't be closed, not even while it downloads. */
    @Test
    public void compulsoryUpdateCannotBeClosed() throws Exception {
        VersionCheckActivity screen = openUpdateScreen(1);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());

        // Back is ignored, the first tap starts the download and relabels the button, and the tap
        // during the download must not close the screen either.
        screen.onBackPressed();
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("下载中...", text(screen, R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();

        assertFalse(screen.isFinishing());
    }

    /** An optional update goes on downloading in the background when the screen is left. */
    @Test
    public void optionalUpdateDownloadsInTheBackground() throws Exception {
        VersionCheckActivity screen = openUpdateScreen(0);
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(DownLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly one service start is queued for the first tap.
        assertNull(shadowOf(app).getNextStartedService());

        // For an optional update, a tap during the download closes the screen and starts no second
        // service.
        screen.findViewById(R.id.btn_next).performClick();

        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The APK of this version already in Downloads is installed, not fetched again. */
    @Test
    public void alreadyDownloadedApkIsInstalled() throws Exception {
        // The name is the package name plus the version_code from info(), so the screen finds this
        // file when it opens.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getPackageName() + "_2.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        VersionCheckActivity screen = openUpdateScreen(0);
        assertEquals("立即安装", text(screen, R.id.btn_next));

        screen.findViewById(R.id.btn_next).performClick();

        assertEquals(apk.getAbsolutePath(), waitForInstall().getData().getPath());
        assertNull(shadowOf(app).getNextStartedService());
        // The file is deleted so that later tests do not find it in Downloads.
        apk.delete();
    }

    /** Progress is the share of the total; a failed download offers the download again. */
    @Test
    public void downloadEventsDriveTheUpdateScreen() throws Exception {
        VersionCheckActivity screen = openUpdateScreen(0);
        screen.findViewById(R.id.btn_next).performClick();

        // The screen computes the percentage from the event: 50 downloaded of 200 total gives 25.
        ApplicationManager.getInstance().notifyObservers(event("build_download", 200, 50));
        assertEquals(25, ((ProgressBar) screen.findViewById(R.id.pb_progress)).getProgress());
        ApplicationManager.getInstance().notifyObservers(event("build_error", 0, 0));

        assertEquals("立即更新", text(screen, R.id.btn_next));
        assertEquals(1, screen.findViewById(R.id.btn_next).getTag());
    }

    /**
     * The JSON is built by string concatenation; version_code 2 is above the app's version, and
     * the download URL points at the shared server.
     */
    private UpdataApkInfo info(int compel) {
        return new Gson().fromJson("{\"version_code\":2,\"version_name\":\"1.0.1\",\"compel_update\":" + compel
                + ",\"download_url\":\"" + server.getBaseUrl() + "app.apk\",\"desc\":\"修复已知问题\"}", UpdataApkInfo.class);
    }

    private VersionCheckActivity openUpdateScreen(int compel) throws Exception {
        // showUpdateDialog with true records the screen's start, and waitForStart returns that
        // intent to build it from.
        UpdateManager.getInstance().showUpdateDialog(info(compel), true);
        return Robolectric.buildActivity(VersionCheckActivity.class, waitForStart(VersionCheckActivity.class)).setup().get();
    }

    private static BuildMessageInfo event(String cmd, int total, int downloaded) {
        BuildMessageInfo info = new BuildMessageInfo();
        info.setCmd(cmd);
        info.setTotalSize(total);
        info.setDownloadSize(downloaded);
        return info;
    }

    private Intent waitForInstall() throws Exception {
        return waitFor("the installer", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(next);
            }
            for (Intent intent : started) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())
                        && "application/vnd.android.package-archive".equals(intent.getType())) {
                    return intent;
                }
            }
            return null;
        });
    }

    /**
     * The view must be a TextView, otherwise the cast throws a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
