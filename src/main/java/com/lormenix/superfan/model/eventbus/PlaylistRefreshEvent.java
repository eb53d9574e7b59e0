/*
 * Carries a position and two flags, all zero or false until chained setters run.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PlaylistRefreshEvent {
    private int position;
    private boolean refreshAll;
    private boolean scrollToTop;

}
