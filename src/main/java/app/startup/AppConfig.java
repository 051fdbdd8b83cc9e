/*
 * Holds app-wide startup state in a lazily created singleton: the bottom navigation list, first
 * read from the cached "app_config" object, and flags for initialization and auto-login.
 * refreshSession starts an auto-login for a logged-in user through UserInfoCallback. It then
 * clears the cached update record and flag, and requests update info through UpdateCheckCallback.
 * navList is static, so every instance and the setter share one list.
 */
package app.startup;

import app.core.util.ApplicationManager;
import app.mvp.presenter.UserManager;
import app.start.config.ApiClient;

import com.caltafen.start.model.bean.ConfigBean;
import com.caltafen.start.model.bean.UserLoginData;

import java.util.List;

/**
 * 应用启动配置
 */
public class AppConfig {

    // 实例
    public static AppConfig instance;
    // 是否已执行过初始化
    public boolean initialized = false;
    // 界面下面导航内容
    public static List<ConfigBean.NavBean.ListBean> navList;

    /**
     * 获取应用配置实例
     *
     * @return 实例
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            // The constructor reads from the ApplicationManager cache, so the cache manager must
            // be set first, as StartupTask does.
            instance = new AppConfig();
        }
        return instance;
    }

    // 标志是否在登录
    public boolean loggingIn;

    /**
     * 构造方法
     */
    public AppConfig() {
        // 读取当前缓存信息
        ConfigBean config = (ConfigBean) ApplicationManager.getInstance()
                .getCacheManager().getObject("app_config");
        // With no cached config, navList keeps its current value, which is null until something
        // sets it. A cached config must have a non-null nav object.
        if (config != null) {
            navList = config.getNav().getList();
        }
    }

    public void prepare() {
    }

    /**
     * 设置导航栏的Item信息
     *
     * @param navList 导航Item列表
     */
    public void setNavList(List<ConfigBean.NavBean.ListBean> navList) {
        // Writes the shared static field, so every caller of getNavList sees the new list.
        AppConfig.navList = navList;
    }

    private void clearPending() {
    }

    /**
     * 获取下部导航条对象
     *
     * @return 导航Item列表
     */
    public List<ConfigBean.NavBean.ListBean> getNavList() {
        return navList;
    }

    /**
     * 判断是否在尝试登录
     *
     * @return 正在尝试登录，返回true
     */
    public boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * 判断是否已执行初始化
     *
     * @return 是否初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 刷新当前会话
     */
    public void refreshSession() {
        // 自动登录
        loggingIn = false;
        // Auto-login runs only for a user already marked as logged in; loggingIn is cleared just
        // before the attempt.
        if (UserManager.getInstance().isLogin()) {
            UserLoginData.autoLogin(new UserInfoCallback(this));
        }
        // 清除之前的升级记录
        ApplicationManager.getInstance().getCacheManager().remove("updata_apk_info");
        UpdateManager.getInstance().setUpdateFlag(false);
        ApiClient.requestUpdateInfo(0, new UpdateCheckCallback(this));
    }

    /**
     * 设置是否已执行初始化
     *
     * @param initialized 是否初始化了
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
