/*
 * Holds one question entry of a media response as a plain Lombok data bean with generated
 * accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.media;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
@ToString
public class Questions {
    private int id;
    private int priority;
    private String name;
    private String heartCount;
    private int time;
    private String count;
    private boolean complete;
    private int type;
    private boolean full;
    private boolean select;
    private boolean next;


}
