/*
 * Stand-in for the chat plugin's listener interface (implemented by the app's My tab).
 */
package com.dordavel.channel.plugin.android;

import com.dordavel.channel.plugin.android.model.etc.PushEvent;

public interface ChannelPluginListener {

    void onChangeProfile(String key, Object value);

    void onChangeBadge(int count);

    void willShowMessenger();

    void willHideMessenger();

    boolean onClickChatLink(String url);

    void onReceivePush(PushEvent pushEvent);
}
