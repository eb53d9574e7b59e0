/*
 * Carries a reload flag passed to the constructor.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ProfileRefreshEvent {

    private boolean reload;

    public ProfileRefreshEvent(boolean reload) {
        this.reload = reload;
    }
}
