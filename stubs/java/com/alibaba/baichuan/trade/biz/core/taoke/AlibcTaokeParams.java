/*
 * Stand-in for com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams of the Alibaba Baichuan
 * trade SDK (served only by Alibaba's own repository): the affiliate ("taoke") ids a trade is credited
 * to. Fields and constructor as MainActivity and AliSdkTransactionActivity use them.
 */
package com.alibaba.baichuan.trade.biz.core.taoke;

import java.util.Map;

public class AlibcTaokeParams {

    public String pid;

    public String unionId;

    public String subPid;

    public String adzoneid;

    public Map<String, String> extraParams;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
