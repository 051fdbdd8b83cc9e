/*
 * Routes events by class. observe lazily creates one PublishSubject per event type and returns a
 * stream delivered on the Android main thread, and post pushes an event into the matching subject.
 * observe must run before post, because earlier events are dropped.
 */
package app.storage;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.Subject;
import rx.subjects.PublishSubject;

public class RxEventBus {
    public final String TAG = "CLEventBus";
    public ArrayMap<Class<?>, Subject> subjects; //事件类型管理

    public RxEventBus() {
        subjects = new ArrayMap<>();
    }

    /**
     * Observable的初始化
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        Subject observable;
        if (subjects.containsKey(eventType)) {
            observable = subjects.get(eventType);
        } else {
            observable = PublishSubject.create();
            subjects.put(eventType, observable);
        }
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注销订阅
     */
    public <T> void unregister(Class<T> eventType) {
        if (subjects.containsKey(eventType)) {
            // Removing drops the subject without completing it, so existing subscribers stay
            // subscribed but receive nothing further.
            subjects.remove(eventType);
        }
    }

    /**
     * 发送消息
     */
    public <T> void post(@NonNull Class<T> eventType, @NonNull T event) {
        if (subjects.isEmpty()) return;
        for (Class<?> clazz : subjects.keySet()) {
            // Matching compares class names, so a subject receives posts only for exactly its own
            // type, not for subclasses.
            if (clazz.getName().equals(eventType.getName())) {
                Subject subject = subjects.get(clazz);
                subject.onNext(event);
                break;
            }
        }
    }

    /**
     * 销毁总线
     */
    public void destory() {
        subjects.clear();
    }

}
