/*
 * Holds the default jump table, which maps type codes to activity class names, and the list of
 * activities that need a login. The static initializer builds both, and init hands them to
 * JumpRouter, which copies their entries into its own tables. Routing knows none of these targets
 * until init has run.
 */
package app.jump;

import com.caltafen.classify.ui.ClassifyGoodsListActivity;
import com.caltafen.goodsDetail.ui.ShareCreateActivity;
import com.caltafen.index.ui.MainActivity;
import com.caltafen.order.ui.RebateOrderListActivity;
import com.caltafen.user.ui.BalanceDetailActivity;
import com.caltafen.user.ui.BindPhoneActivity;
import com.caltafen.user.ui.UserProfitActivity;
import com.caltafen.user.ui.WithdrawalActivity;
import com.caltafen.webview.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class JumpTargets {

    public static final String mainActivityClass = MainActivity.class.getName();

    public static final String webViewActivityClass = WebViewActivity.class.getName();

    public static final String classifyGoodsListActivityClass = ClassifyGoodsListActivity.class.getName();

    public static final String balanceDetailActivityClass = BalanceDetailActivity.class.getName();

    public static final String withdrawalActivityClass = WithdrawalActivity.class.getName();

    public static final String bindPhoneActivityClass = BindPhoneActivity.class.getName();

    public static final String userProfitActivityClass = UserProfitActivity.class.getName();

    public static final String rebateOrderListActivityClass = RebateOrderListActivity.class.getName();

    public static final String shareCreateActivityClass = ShareCreateActivity.class.getName();

    public static HashMap<String, String> jumpTypeMap = new HashMap<>();

    public static ArrayList<String> loginRequiredActivities;

    static {
        {
            // Codes 3, 4 and 5 all open the same goods-list activity; JumpRouter sends any other
            // code to the main activity.
            jumpTypeMap.put("1", mainActivityClass);
            jumpTypeMap.put("2", webViewActivityClass);
            jumpTypeMap.put("3", classifyGoodsListActivityClass);
            jumpTypeMap.put("4", classifyGoodsListActivityClass);
            jumpTypeMap.put("5", classifyGoodsListActivityClass);
        }

        // Only these five classes force a login by class name; any other target redirects only
        // when its intent carries needlogin set to "1".
        loginRequiredActivities = new ArrayList<>();
        loginRequiredActivities.add(balanceDetailActivityClass);
        loginRequiredActivities.add(withdrawalActivityClass);
        loginRequiredActivities.add(userProfitActivityClass);
        loginRequiredActivities.add(rebateOrderListActivityClass);
        loginRequiredActivities.add(shareCreateActivityClass);
    }

    public static void init() {
        JumpRouter.registerTypes(jumpTypeMap, loginRequiredActivities);
    }

}
