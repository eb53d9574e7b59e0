/*
 * Lombok data holder for a push update reply with a result string and integer code.
 */
package com.lormenix.superfan.rx.data.model.push;

import lombok.Data;

@Data
public class PushUpdateId {
    private String result;
    private int code;
}
