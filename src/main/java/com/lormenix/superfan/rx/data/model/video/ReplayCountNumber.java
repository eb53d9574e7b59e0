/*
 * Holds a replay count and a chosen flag, with Lombok setters that return this for chaining.
 */
package com.lormenix.superfan.rx.data.model.video;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReplayCountNumber {

  private boolean chosen;
  private int count;

}
