/*
 * Lombok data holder for a quiz's id, priority, name, counts, time and completion flag.
 */
package com.lormenix.superfan.model.rest.response.question;

import lombok.Data;

@Data
public class Quiz {

    private int id;
    private int priority;
    private String name;
    private int heartCount;
    private int count;
    private int time;
    private boolean complete;
}
