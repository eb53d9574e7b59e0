/*
 * Stand-in for the chat plugin's push event: the text of a chat message that arrived.
 */
package com.dordavel.channel.plugin.android.model.etc;

public class PushEvent {

    private final String message;

    public PushEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
