/*
 * Holds one date string; Lombok adds accessors with chainable setters.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpandEvent {
    private String date;
}
