/*
 * Reads the clipboard whenever onResume is called. Text that holds an invite code between ∞∞ marks
 * sends the user to login or to inviter binding, with the code passed as the "invite_code" extra;
 * any other non-empty text opens the clipboard search dialog. The clip is then emptied.
 * getInstance lazily creates one shared instance, which keeps the clipboard service from the
 * application context.
 */
package app.search.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;
import app.storage.LogUtils;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.login.ui.LoginActivity;
import com.caltafen.search.ui.TaoCopySearchDialogActivity;
import com.caltafen.user.ui.BindInviterActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaoPasswordManager {
    public static final String TAG = "TaopasswordManager";
    public static TaoPasswordManager instance;
    public ClipboardManager clipboardManager;

    /**
     * 构造函数将获取粘贴板管理器对象
     */
    public TaoPasswordManager() {
        // The clipboard service is fetched once here and reused by every onResume.
        clipboardManager = (ClipboardManager) TaoQuanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 获取单例入口
     *
     * @return 实例对象
     */
    public static TaoPasswordManager getInstance() {
        if (instance == null) {
            instance = new TaoPasswordManager();
        }
        return instance;
    }

    /**
     * 从内容中提取邀请码
     */
    private String extractInviteCode(CharSequence text) {
        // Returns null for null text, for no match, or on any exception, and uses only the first
        // match. Example: "hi ∞∞Ab12345∞∞" matches "∞∞Ab12345∞∞", and substring(2, length - 2)
        // drops the two ∞ at each end, giving "Ab12345".
        if (text == null) return null;
        try {
            String content = text.toString();
            String pattern_str = "∞∞([a-zA-Z0-9]{5,10})∞∞";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String target = matcher.group();
                return target.substring(2, target.length() - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 淘口令提取
     *
     * @param text 淘口令内容
     * @return 淘口令
     */
    private String extractTaoToken(CharSequence text) {
        if (text == null) return null;
        try {
            String content = text.toString();
            // Same approach with 5 to 15 characters between ￥ signs, but the match keeps its
            // signs, for example "￥Ab12345￥".
            String pattern_str = "￥([a-zA-Z0-9]{5,15})￥";
            Pattern pattern = Pattern.compile(pattern_str);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取粘贴板的内容,并进行处理
     */
    public void onResume() {
        if (!clipboardManager.hasPrimaryClip()) {
            return;
        }
        // getText is null for a clip without text; the extractor and TextUtils.isEmpty both treat
        // null as no content.
        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
        // 不记录粘贴板原文，只记录长度
        LogUtils.i(TAG, "onResume#textLength=" + (text == null ? 0 : text.length()));
        // An invite code takes precedence over the search dialog. A logged-in user who is already
        // bound still gets no screen, yet the clip is cleared anyway, and the empty text makes the
        // next onResume do nothing.
        String code = extractInviteCode(text);
        if (!TextUtils.isEmpty(code)) {
            //验证登录用户输入邀请码
            if (!UserManager.getInstance().isLogin()) {
                JumpRouter.startActivityWithExtras(LoginActivity.class.getName(), "invite_code", code);
            } else if (!UserManager.getInstance().isBindInviter()) {
                JumpRouter.startActivityWithExtras(BindInviterActivity.class.getName(), "invite_code", code);
            }
            // 清空粘贴板
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        } else if (!TextUtils.isEmpty(text)) {
            //用粘贴板内容打开搜索弹窗
            TaoCopySearchDialogActivity.launch(text.toString());
            //清空粘贴板
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }
}
