/*
 * Holds a reload flag; its only constructor requires a value for it.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;

@Data
public class ShowSecretDialogEvent {
    private boolean reload;

    public ShowSecretDialogEvent(boolean reload) {
        this.reload = reload;
    }
}
