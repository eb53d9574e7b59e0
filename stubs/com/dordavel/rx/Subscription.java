/*
 * Stand-in for the chat plugin's bundled RxJava-1 Subscription.
 */
package com.dordavel.rx;

public interface Subscription {

    boolean isUnsubscribed();

    void unsubscribe();
}
