/*
 * Carries a single word string, which stays null until setWord is called.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeleteWordEvent {

  private String word;
}
