/*
 * Stand-in for the chat plugin's action stream (RxJava-1 style in the plugin): screens subscribe to
 * plugin actions such as SHUTDOWN, which ChannelIO.shutdown posts.
 */
package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.rx.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Action {

    public interface OnAction {
        void call(ActionType actionType);
    }

    private static final Action instance = new Action();
    private final List<OnAction> subscribers = new CopyOnWriteArrayList<>();

    public static Action observable() {
        return instance;
    }

    public static void post(ActionType actionType) {
        for (OnAction subscriber : instance.subscribers) subscriber.call(actionType);
    }

    public Subscription subscribe(OnAction onAction) {
        subscribers.add(onAction);
        return new Subscription() {
            public boolean isUnsubscribed() {
                return !subscribers.contains(onAction);
            }

            public void unsubscribe() {
                subscribers.remove(onAction);
            }
        };
    }
}
