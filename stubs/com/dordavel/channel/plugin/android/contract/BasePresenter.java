/*
 * Stand-in for the chat plugin's presenter contract, as BaseActivity2 binds and releases it.
 */
package com.dordavel.channel.plugin.android.contract;

public interface BasePresenter {

    void init();

    void release();
}
