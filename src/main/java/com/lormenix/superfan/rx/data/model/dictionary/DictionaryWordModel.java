/*
 * Mutable word entry with selected and saved flags, both false by default; setters return this so
 * they chain.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DictionaryWordModel {

  private String word;

  private boolean selected;
  private boolean saved;
}
