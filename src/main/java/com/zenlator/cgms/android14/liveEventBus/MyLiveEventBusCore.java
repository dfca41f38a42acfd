package com.zenlator.cgms.android14.liveEventBus;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.core.Observable;
import com.jeremyliao.liveeventbus.ipc.consts.IpcConst;
import com.jeremyliao.liveeventbus.ipc.core.ProcessorManager;
import com.jeremyliao.liveeventbus.ipc.receiver.LebIpcReceiver;
import com.jeremyliao.liveeventbus.logger.DefaultLogger;
import com.jeremyliao.liveeventbus.logger.Logger;
import com.jeremyliao.liveeventbus.logger.LoggerManager;
import com.jeremyliao.liveeventbus.utils.AppUtils;
import com.jeremyliao.liveeventbus.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * The bus of LiveEventBus with the IPC receiver registered with an export flag, which Android 14
 * requires of dynamically registered receivers.
 */
public final class MyLiveEventBusCore {

    private static class SingletonHolder {
        private static final MyLiveEventBusCore DEFAULT_BUS = new MyLiveEventBusCore();
    }

    public static MyLiveEventBusCore get() {
        return SingletonHolder.DEFAULT_BUS;
    }

    private final Map<String, LiveEvent<Object>> bus = new HashMap<>();
    private final MyConfig config = new MyConfig();
    private boolean lifecycleObserverAlwaysActive = true;
    private boolean autoClear = false;
    private final LoggerManager logger = new LoggerManager(new DefaultLogger());
    private final Map<String, MyObservableConfig> observableConfigs = new HashMap<>();
    private final LebIpcReceiver receiver = new LebIpcReceiver();
    private boolean isRegisterReceiver = false;
    final InnerConsole console = new InnerConsole();

    private MyLiveEventBusCore() {
        registerReceiver();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        if (!bus.containsKey(key)) {
            bus.put(key, new LiveEvent<>(key));
        }
        return (Observable<T>) bus.get(key);
    }

    public MyConfig config() {
        return config;
    }

    public MyObservableConfig config(String key) {
        if (!observableConfigs.containsKey(key)) {
            observableConfigs.put(key, new MyObservableConfig());
        }
        return observableConfigs.get(key);
    }

    void setLogger(@NonNull Logger logger) {
        this.logger.setLogger(logger);
    }

    void enableLogger(boolean enable) {
        logger.setEnable(enable);
    }

    void registerReceiver() {
        if (isRegisterReceiver) {
            return;
        }
        Application application = AppUtils.getApp();
        if (application != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(IpcConst.ACTION);
            ContextCompat.registerReceiver(application, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
            isRegisterReceiver = true;
        }
    }

    void setLifecycleObserverAlwaysActive(boolean lifecycleObserverAlwaysActive) {
        this.lifecycleObserverAlwaysActive = lifecycleObserverAlwaysActive;
    }

    void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    private class LiveEvent<T> implements Observable<T> {
        private final String key;
        private final LifecycleLiveData<T> liveData;
        private final Map<Observer, ObserverWrapper<T>> observerMap = new HashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        LiveEvent(String key) {
            this.key = key;
            this.liveData = new LifecycleLiveData<>(key);
        }

        @Override
        public void post(T value) {
            if (ThreadUtils.isMainThread()) {
                postInternal(value);
            } else {
                mainHandler.post(() -> postInternal(value));
            }
        }

        @Override
        public void postAcrossProcess(T value) {
            broadcast(value, false, true);
        }

        @Override
        public void postAcrossApp(T value) {
            broadcast(value, true, false);
        }

        @Override
        public void postDelay(T value, long delay) {
            mainHandler.postDelayed(() -> postInternal(value), delay);
        }

        @Override
        public void postDelay(LifecycleOwner sender, T value, long delay) {
            mainHandler.postDelayed(() -> {
                if (sender.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    postInternal(value);
                }
            }, delay);
        }

        @Override
        public void postOrderly(T value) {
            mainHandler.post(() -> postInternal(value));
        }

        @Override
        public void broadcast(T value) {
            broadcast(value, false, false);
        }

        @Override
        public void broadcast(T value, boolean foreground, boolean onlyInApp) {
            if (AppUtils.getApp() == null) {
                post(value);
            } else if (ThreadUtils.isMainThread()) {
                broadcastInternal(value, foreground, onlyInApp);
            } else {
                mainHandler.post(() -> broadcastInternal(value, foreground, onlyInApp));
            }
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            onMain(() -> {
                ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
                wrapper.preventNextEvent = liveData.getVersion() > ExternalLiveData.START_VERSION;
                liveData.observe(owner, wrapper);
                logger.log(Level.INFO, "observe observer: " + observer + " on owner: " + owner + " with key: " + key);
            });
        }

        @Override
        public void observeSticky(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            onMain(() -> liveData.observe(owner, new ObserverWrapper<>(observer)));
        }

        @Override
        public void observeForever(@NonNull Observer<T> observer) {
            onMain(() -> {
                ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
                wrapper.preventNextEvent = liveData.getVersion() > ExternalLiveData.START_VERSION;
                observerMap.put(observer, wrapper);
                liveData.observeForever(wrapper);
            });
        }

        @Override
        public void observeStickyForever(@NonNull Observer<T> observer) {
            onMain(() -> {
                ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);
                observerMap.put(observer, wrapper);
                liveData.observeForever(wrapper);
            });
        }

        @Override
        public void removeObserver(@NonNull Observer<T> observer) {
            onMain(() -> {
                Observer<T> real = observerMap.containsKey(observer) ? observerMap.remove(observer) : observer;
                liveData.removeObserver(real);
            });
        }

        private void onMain(Runnable r) {
            if (ThreadUtils.isMainThread()) {
                r.run();
            } else {
                mainHandler.post(r);
            }
        }

        private void postInternal(T value) {
            logger.log(Level.INFO, "post: " + value + " with key: " + key);
            liveData.setValue(value);
        }

        private void broadcastInternal(T value, boolean foreground, boolean onlyInApp) {
            Application application = AppUtils.getApp();
            Intent intent = new Intent(IpcConst.ACTION);
            if (foreground) {
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
            }
            if (onlyInApp) {
                intent.setPackage(application.getPackageName());
            }
            intent.putExtra(IpcConst.KEY, key);
            if (ProcessorManager.getManager().writeTo(intent, value)) {
                application.sendBroadcast(intent);
            }
        }

        private class LifecycleLiveData<V> extends ExternalLiveData<V> {
            private final String key;

            LifecycleLiveData(String key) {
                this.key = key;
            }

            @Override
            protected Lifecycle.State observerActiveLevel() {
                MyObservableConfig c = observableConfigs.get(key);
                boolean alwaysActive = c != null && c.lifecycleObserverAlwaysActive != null
                        ? c.lifecycleObserverAlwaysActive : lifecycleObserverAlwaysActive;
                return alwaysActive ? Lifecycle.State.CREATED : Lifecycle.State.STARTED;
            }

            @Override
            public void removeObserver(@NonNull Observer<? super V> observer) {
                super.removeObserver(observer);
                MyObservableConfig c = observableConfigs.get(key);
                boolean clear = c != null && c.autoClear != null ? c.autoClear : autoClear;
                if (clear && !hasObservers()) {
                    bus.remove(key);
                }
                logger.log(Level.INFO, "observer removed: " + observer);
            }
        }
    }

    private class ObserverWrapper<T> implements Observer<T> {
        private final Observer<T> observer;
        private boolean preventNextEvent = false;

        ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (preventNextEvent) {
                preventNextEvent = false;
                return;
            }
            logger.log(Level.INFO, "message received: " + t);
            try {
                observer.onChanged(t);
            } catch (ClassCastException e) {
                logger.log(Level.WARNING, "class cast error on message received: " + t, e);
            } catch (Exception e) {
                logger.log(Level.WARNING, "error on message received: " + t, e);
            }
        }
    }

    class InnerConsole {
        String getConsoleInfo() {
            StringBuilder sb = new StringBuilder("lifecycleObserverAlwaysActive: ").append(lifecycleObserverAlwaysActive)
                    .append("\nautoClear: ").append(autoClear)
                    .append("\nlogger enable: ").append(logger.isEnable())
                    .append("\nReceiver register: ").append(isRegisterReceiver)
                    .append("\nBus:");
            for (Map.Entry<String, LiveEvent<Object>> e : bus.entrySet()) {
                ExternalLiveData<Object> data = e.getValue().liveData;
                sb.append("\n").append(e.getKey()).append(" observers: ").append(data.hasObservers())
                        .append(" active: ").append(data.hasActiveObservers());
            }
            return sb.toString();
        }
    }
}
