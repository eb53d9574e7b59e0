/*
 * Plain data for one script folder: id, name and type, with chained setters.
 */
package com.lormenix.superfan.rx.data.model.folder;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ScriptFolder {
    private int id;
    private String name;
    private int type;
}
