/*
 * A process-wide event bus: post pushes any object into one PublishSubject. Subscribers get only
 * the events posted after they subscribe, either all of them or, through filteredObservable, only
 * those of one type.
 */
package com.lormenix.superfan.rx.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxEventBus {
    private static RxEventBus ourInstance = null;
    private PublishSubject<Object> subject = PublishSubject.create();

    public static RxEventBus getInstance() {
        if (ourInstance == null) {
            ourInstance = new RxEventBus();
        }

        return ourInstance;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public Observable<Object> getEvents() {
        return subject;
    }

    public <T> Observable<T> filteredObservable(final Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
