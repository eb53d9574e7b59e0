package com.lormenix.superfan.rx.data.model.question;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A script the user highlighted, saved to the box; setters chain.
 */
@Data
@Accessors(chain = true)
public class InsertScript {
    private int mediaScriptId;
    private float start;
    private float end;
    private String selected;
}
