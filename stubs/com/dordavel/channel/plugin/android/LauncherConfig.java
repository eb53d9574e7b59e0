/*
 * Stand-in for the chat plugin's launcher-button settings (only held by ChannelPluginSettings).
 */
package com.dordavel.channel.plugin.android;

public class LauncherConfig {
}
