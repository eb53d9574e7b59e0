/*
 * Carries one star id; the int defaults to zero when never set.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UnFanEvent {

  private int starId;
}
