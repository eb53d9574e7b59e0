/*
 * Has no fields; Lombok still adds toString, equals and hashCode.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;

@Data
public class PurchaseRefreshEvent {
}
