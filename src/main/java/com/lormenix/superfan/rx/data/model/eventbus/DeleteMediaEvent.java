/*
 * Carries a media id and a parent position; each int is zero until set.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeleteMediaEvent {

  private int mediaId;
  private int parentPosition;
}
