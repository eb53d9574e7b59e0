/*
 * Has no fields, so the class itself is its only content.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;

@Data
public class ScriptsRefreshEvent {

}
