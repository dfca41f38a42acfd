/*
 * Fluent configuration for the event bus: each method forwards its value to the shared
 * MyLiveEventBusCore instance and returns this, so calls can be chained.
 */
package com.zenlator.cgms.android14.liveEventBus;

import android.content.Context;

import com.jeremyliao.liveeventbus.logger.Logger;
import com.jeremyliao.liveeventbus.utils.AppUtils;

public class MyConfig {
    /**
     * 是否设置生命周期感知始终处于活动状态（忽略生命周期）
     */
    public MyConfig lifecycleObserverAlwaysActive(boolean lifecycleObserverAlwaysActive) {
        MyLiveEventBusCore.get().setLifecycleObserverAlwaysActive(lifecycleObserverAlwaysActive);
        return this;
    }

    /**
     * 是否自动删除没有订阅的数据
     */
    public MyConfig autoClear(boolean autoClear) {
        MyLiveEventBusCore.get().setAutoClear(autoClear);
        return this;
    }

    /**
     * 设置Application Context
     */
    public MyConfig setContext(Context context) {
        // AppUtils receives the context before the core registers its receiver; keep that order
        // when editing this method.
        AppUtils.init(context);
        MyLiveEventBusCore.get().registerReceiver();
        return this;
    }


    /**
     * 是否是日志打印
     */
    public MyConfig enableLogger(boolean debugMode) {
        MyLiveEventBusCore.get().enableLogger(debugMode);
        return this;
    }

    /**
     * Hands a Logger object to the core, whereas enableLogger passes only a flag.
     */
    public MyConfig setLogger(Logger logger) {
        MyLiveEventBusCore.get().setLogger(logger);
        return this;
    }
}
