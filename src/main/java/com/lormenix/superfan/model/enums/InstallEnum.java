/*
 * Two-constant enum; declaration order gives INSTALL ordinal 0 and INSTALLED ordinal 1.
 */
package com.lormenix.superfan.model.enums;

public enum InstallEnum {
    INSTALL,
    INSTALLED
}
