/*
 * Header of the user's own page: it shows the avatar, nickname, invite code, balance and profit
 * figures, and sends taps to the login, account, profit and withdrawal screens. Construction
 * inflates the layout, caches its text and image views and registers this view as the click
 * listener for four of them. showUserInfo picks the guest or logged-in display from the user
 * manager's login state. The balance and profit setters only write strings the caller has already
 * formatted.
 */
package com.caltafen.index.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.jump.JumpRouter;
import app.mvp.presenter.UserManager;
import app.storage.AppUtils;

import com.caltafen.login.ui.LoginActivity;
import com.caltafen.tbsgo.R;
import com.caltafen.user.ui.UserAcountActivity;
import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.user.ui.WithdrawalActivity;
import com.caltafen.view.widget.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class IndexMineHeaderLayout extends FrameLayout implements View.OnClickListener {
    public static final String TAG = "IndexMineHeaderLayout";
    public RoundImageView avatarView;
    public TextView nickname;
    public TextView inviteView, copyButton;
    public TextView balanceView, todayProfitView, monthProfitView, preMonthProfitView;

    public IndexMineHeaderLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public IndexMineHeaderLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_index_mine_header_layout, this);
        // The extra status bar view is shown only up to API 21 and hidden on newer versions.
        findViewById(R.id.status_bar_19).setVisibility(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP ? VISIBLE : GONE);
        avatarView = findViewById(R.id.view_user_icon);
        nickname = findViewById(R.id.view_tv_nickname);
        inviteView = findViewById(R.id.view_tv_invite);
        copyButton = findViewById(R.id.view_btn_copy);
        balanceView = findViewById(R.id.money_tv);
        todayProfitView = findViewById(R.id.profit_today_amount);
        monthProfitView = findViewById(R.id.profit_mouth_amount);
        preMonthProfitView = findViewById(R.id.profit_pre_mouth_amount);

        findViewById(R.id.view_head_userinfo).setOnClickListener(this);
        findViewById(R.id.withdrawal_btn).setOnClickListener(this);
        findViewById(R.id.my_profit).setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    public void showUserInfo() {
        // The guest state hides the copy button, since there is no invite code to copy.
        if (!UserManager.getInstance().isLogin()) {
            this.nickname.setText("请登录");
            this.inviteView.setText("海量优惠券等你来拿");
            this.avatarView.setImageResource(R.drawable.ic_default_user_head);
            copyButton.setVisibility(GONE);
        } else {
            showLoggedInUser();
        }
    }

    public void showLoggedInUser() {
        String nickname = UserManager.getInstance().getNickname();
        try {
            // Each % is escaped to %25 before decoding, so literal percent signs survive while +
            // still decodes to a space. Example: "a%b+c" becomes "a%25b+c" and decodes to "a%b c".
            nickname = URLDecoder.decode(nickname.replaceAll("%", "%25"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, the views are filled even when decoding fails, and
            // then the raw nickname is shown. A null nickname makes replaceAll throw
            // NullPointerException, which the RuntimeException catch absorbs, so setText receives
            // null.
            this.nickname.setText(nickname);
            this.inviteView.setText(String.format("邀请码：%s", UserManager.getInstance().getInviteCode()));
            copyButton.setVisibility(VISIBLE);
            // The avatar loads asynchronously, with the default head image used as placeholder and
            // as error fallback.
            Glide.with(getContext()).load(UserManager.getInstance().getAvatar())
                    .error(R.drawable.ic_default_user_head)
                    .placeholder(R.drawable.ic_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(this.avatarView);
        }
    }

    public void setBalance(String balance) {
        // Only the balance line is updated; the three profit fields keep their text.
        balanceView.setText(String.format("余额：¥%s", balance));

    }

    public void setProfitData(String balance, String today, String month, String preMonth) {
        balanceView.setText(String.format("余额：¥%s", balance));
        todayProfitView.setText(today);
        monthProfitView.setText(month);
        preMonthProfitView.setText(preMonth);

    }

    @Override
    public void onClick(View v) {
        // Each id maps to one destination: the user info area branches on login state, and copy
        // puts the current invite code on the clipboard.
        switch (v.getId()) {
            case R.id.view_head_userinfo: {
                if (!UserManager.getInstance().isLogin()) {
                    JumpRouter.startActivityForClass(LoginActivity.class.getName());
                } else {
                    JumpRouter.startActivityForClass(UserAcountActivity.class.getName());
                }
                break;
            }
            case R.id.view_btn_copy:
                AppUtils.copyToClipboard(getContext(), UserManager.getInstance().getInviteCode());
                break;
            case R.id.my_profit: {
                JumpRouter.startActivityForClass(UserProfitActivity.class.getName());
                break;
            }
            case R.id.withdrawal_btn: {
                JumpRouter.startActivityForClass(WithdrawalActivity.class.getName());
                break;
            }
        }
    }
}
