package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caltafen.permissions.CLPermissionActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import ui.dialog.QuireDialog;

/**
 * Runtime permissions as an Observable. request(...) emits one list of results, in the order
 * asked: granted permissions answer at once, the others are asked together through
 * CLPermissionActivity, which hands the system's answer to dispatchPermissionResult. One instance
 * for the app, so a permission already being asked is not asked twice.
 */
public class PermissionHelper {
    public static PermissionHelper instance;

    public Context context;
    /**
     * Pending requests by permission; each subject gets its one result in dispatchPermissionResult.
     */
    public Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();
    /**
     * GrantedNotifyAction sends true on it and completes it when its prompt is confirmed.
     */
    public PublishSubject<Boolean> resultSubject = PublishSubject.create();

    public PermissionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    public static Map<String, PublishSubject<PermissionResult>> getSubjects(PermissionHelper helper) {
        return helper.subjects;
    }

    public static PublishSubject<Boolean> getResultSubject(PermissionHelper helper) {
        return helper.resultSubject;
    }

    /**
     * showRationale is not needed to ask; the never-ask-again handling reads it (DeniedHandler).
     */
    public static void requestPermissions(PermissionHelper helper, boolean showRationale, String[] permissions) {
        Intent intent = new Intent(helper.context, CLPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }

    public Observable<List<PermissionResult>> request(String... permissions) {
        return Observable.just(true)
                .flatMap(new PermissionRequestFunc(this, permissions, false))
                .buffer(permissions.length);
    }

    /**
     * 1 granted, 2 denied but may be asked again, 3 denied for good (see PermissionStateFunc).
     */
    public Observable.Transformer<List<PermissionResult>, Integer> getTransformer() {
        return new PermissionStateTransformer(this);
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationales) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
            subject.onNext(new PermissionResult(permissions[i],
                    grantResults[i] == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationales[i]));
            subject.onCompleted();
        }
    }

    public void onPermissionDenied(Activity activity) {
        showSettingsPrompt(activity, new AppSettingsIntentAction(this, activity));
    }

    public void onNeverAskAgain(Activity activity, boolean showRationale) {
        if (showRationale) {
            showSettingsPrompt(activity, new AppDetailsSettingsAction(this, activity));
        }
    }

    private void showSettingsPrompt(Activity activity, QuireDialog.ConfirmDialogListener listener) {
        QuireDialog.create(activity)
                .setTitle("权限申请")
                .setContentHtml("应用缺少必要的权限，请至设置中开启")
                .setSubmitText("去设置")
                .setConfirmListener(listener)
                .show();
    }
}
