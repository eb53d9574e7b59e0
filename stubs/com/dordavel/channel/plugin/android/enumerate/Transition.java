/*
 * Stand-in for the chat plugin's screen transitions.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum Transition {
    NONE, SLIDE_FROM_RIGHT, SLIDE_FROM_BOTTOM
}
