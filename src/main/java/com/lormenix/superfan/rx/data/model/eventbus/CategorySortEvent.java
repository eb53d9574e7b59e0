/*
 * Carries one flag, orderByFan, set through a chainable Lombok setter.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CategorySortEvent {

  private boolean orderByFan;
}
