/*
 * Lombok data holder with chained setters for a worker's name, nickname, thumbnail and
 * description.
 */
package com.lormenix.superfan.model.rest.response.question;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SuperfanWorker {

    private String name;
    private String nickname;
    private String thumbnail;
    private String description;
}
