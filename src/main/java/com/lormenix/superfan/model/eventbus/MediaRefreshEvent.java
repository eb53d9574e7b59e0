/*
 * Holds a reload flag that starts true unless its setter changes it.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;

@Data
public class MediaRefreshEvent {
    private boolean reload = true;
}
