/*
 * Stand-in for the chat plugin's store binding, released with unbind().
 */
package com.dordavel.channel.plugin.android.store.binder;

public interface Binder {

    void unbind();
}
