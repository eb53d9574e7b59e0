/*
 * Stand-in for the chat plugin's style settings fetched from the chat server.
 */
package com.dordavel.channel.plugin.android.model.rest;

public class Plugin {

    private int textColor;

    public int getTextColor() {
        return textColor;
    }
}
