package com.zenlator.cgms.android14.liveEventBus;

/**
 * Per-key settings; a null field falls back to the core's global value.
 */
public class MyObservableConfig {
    Boolean lifecycleObserverAlwaysActive = null;
    Boolean autoClear = null;

    public MyObservableConfig lifecycleObserverAlwaysActive(boolean lifecycleObserverAlwaysActive) {
        this.lifecycleObserverAlwaysActive = lifecycleObserverAlwaysActive;
        return this;
    }

    public MyObservableConfig autoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }
}
