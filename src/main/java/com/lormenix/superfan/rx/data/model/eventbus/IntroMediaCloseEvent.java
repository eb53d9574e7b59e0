/*
 * Carries no data; its type alone is the signal, and instances compare equal.
 */
package com.lormenix.superfan.rx.data.model.eventbus;

import lombok.Data;

@Data
public class IntroMediaCloseEvent {

}
