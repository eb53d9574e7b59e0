/*
 * Carries a reload flag set at construction, plus a second flag that starts false.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FanRefreshEvent {
    private boolean reload;
    private boolean fromMediaForYou;

    /**
     * fromMediaForYou is set afterwards through its chained setter.
     */
    public FanRefreshEvent(boolean reload) {
        this.reload = reload;
    }
}
