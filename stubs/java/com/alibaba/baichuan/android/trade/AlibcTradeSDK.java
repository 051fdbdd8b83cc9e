/*
 * Stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK of the Alibaba Baichuan trade SDK
 * (served only by Alibaba's own repository). Written from the callers MainActivity and
 * AliSdkTransactionActivity: start-up (answered on the main thread, nothing to set up here), the
 * app-wide affiliate ("taoke") settings, and release. The affiliate link conversion itself is not
 * rebuilt; the settings are only kept until destory(). The init context is kept for the login
 * stand-in (AlibcLogin), as the SDK keeps it for its own pages.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {

    private static boolean syncForTaoke;

    private static AlibcTaokeParams taokeParams;

    /** The context asyncInit was given; null before. */
    public static Application context;

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        context = application;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    public static void destory() {
        syncForTaoke = false;
        taokeParams = null;
    }
}
