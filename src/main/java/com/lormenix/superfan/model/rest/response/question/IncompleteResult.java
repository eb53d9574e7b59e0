/*
 * Lombok data holder wrapping a single list of Scripts entries.
 */
package com.lormenix.superfan.model.rest.response.question;

import java.util.List;

import lombok.Data;

@Data
public class IncompleteResult {
    private List<Scripts> scripts;
}
