/*
 * Empty marker class, so Lombok's equals and hashCode match for every instance.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;

@Data
public class MediaCommentEvent {
}
