/*
 * Carries script sort settings: an oldest flag and a ScriptBoxOrderBy value, which is null until
 * set; setters chain.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ScriptSortEvent {

  private boolean oldest;
  private ScriptBoxOrderBy scriptBoxOrderBy;
}
