/*
 * Pairs a media id with a page number; unset ints stay zero.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeletePopularMediaEvent {

  private int mediaId;
  private int page;
}
