/*
 * Stand-in for the chat plugin's action types (BaseActivity2 closes on SHUTDOWN).
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum ActionType {
    SHUTDOWN
}
