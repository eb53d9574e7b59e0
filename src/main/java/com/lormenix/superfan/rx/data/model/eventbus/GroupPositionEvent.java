/*
 * Pairs a position with a category id through chained Lombok setters.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupPositionEvent {

  private int position;
  private int categoryId;
}
