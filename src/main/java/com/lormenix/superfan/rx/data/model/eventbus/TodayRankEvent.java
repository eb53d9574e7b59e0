/*
 * Holds no fields; only its type carries meaning, and instances are equal.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;

@Data
public class TodayRankEvent {
}
