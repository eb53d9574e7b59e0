/*
 * Holds one url; its only constructor requires it, so there is no no-arg constructor.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;

@Data
public class AdditionalUserInfoEvent {
    private String url;

    public AdditionalUserInfoEvent(String url) {
        this.url = url;
    }
}
