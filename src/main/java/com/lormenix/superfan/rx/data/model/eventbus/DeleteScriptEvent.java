/*
 * Identifies a script by media id, child position and script id; unset fields remain zero.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeleteScriptEvent {

  private int mediaId;
  private int childPosition;
  private int scriptId;
}
