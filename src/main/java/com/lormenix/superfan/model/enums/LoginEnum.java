/*
 * Three-constant enum whose trailing comma after SIGNUP is legal Java.
 */
package com.lormenix.superfan.model.enums;

public enum LoginEnum {
    NORMAL,
    LOADING,
    SIGNUP,

}
