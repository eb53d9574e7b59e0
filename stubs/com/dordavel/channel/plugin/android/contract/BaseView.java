/*
 * Stand-in for the chat plugin's screen contract (implemented by BaseActivity2).
 */
package com.dordavel.channel.plugin.android.contract;

import com.dordavel.channel.plugin.android.enumerate.Transition;

public interface BaseView {

    void finish(Transition transition);

    void finish(int result);

    void finish(int result, Transition transition);

    void showProgress();

    void showProgress(String message);

    void hideProgress();
}
