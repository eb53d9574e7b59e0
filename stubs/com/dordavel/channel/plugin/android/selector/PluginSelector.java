/*
 * Stand-in for the chat plugin's store selector of its style settings. The chat server is not
 * reachable, so no Plugin is ever loaded: the callback gets null at once.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.binder.Binder;

public class PluginSelector {

    public interface OnPlugin {
        void call(Plugin plugin);
    }

    public static Binder bindPlugin(OnPlugin onPlugin) {
        onPlugin.call(null);
        return () -> { };
    }
}
