/*
 * Fieldless marker type; Lombok's generated equals treats any two instances as equal.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;

@Data
public class CommentEvent {
}
