/*
 * Holds a word and its checked flag, with chainable Lombok accessors.
 */
package com.lormenix.superfan.model;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString()
public class BlankWordQuiz {

    private String word;
    private boolean checked;

}
