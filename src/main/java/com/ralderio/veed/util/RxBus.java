/*
 * One process-wide bus built on a PublishSubject wrapped in a SerializedSubject. post pushes an
 * event to every current subscriber, and toObservable and its forwarders return that same subject
 * for subscribing. A subscriber sees only events posted after it subscribes. Each static
 * subscriber getter hands out a new subscriber that does nothing.
 */
package com.ralderio.veed.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: what one part posts, every subscriber receives.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * SerializedSubject lets post be called from several threads at once. PublishSubject replays
     * nothing to late subscribers.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static Subject<Object, Object> getBus() {
        return INSTANCE.bus;
    }

    /** A subscriber that takes the events and their errors without doing more (subscribe's end point). */
    public static rx.Subscriber<Object> getScheduler() {
        // Each call builds a new instance. Because onError is empty, subscribing with it swallows
        // errors instead of raising OnErrorNotImplementedException.
        return new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        };
    }

    public static rx.Subscriber<Object> defaultSubscriber() {
        return getScheduler();
    }

    public static rx.Subscriber<Object> defaultErrorAction() {
        return getScheduler();
    }

    public static rx.Subscriber<Object> errorAction() {
        return getScheduler();
    }

    public static rx.Subscriber<Object> getErrorHandler() {
        return getScheduler();
    }

    public static rx.Subscriber<Object> getSubscriber() {
        return getScheduler();
    }

    public static rx.Subscriber<Object> mainThread() {
        return getScheduler();
    }

    /**
     * Subscribers run synchronously on the posting thread unless they add observeOn.
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public Observable<Object> observe() {
        return bus;
    }

    public Observable<Object> observeEvents() {
        return bus;
    }
}
