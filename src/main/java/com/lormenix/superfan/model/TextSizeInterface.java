/*
 * Declares a single method through which implementers receive an integer size.
 */
package com.lormenix.superfan.model;

public interface TextSizeInterface {
    void setSize(int size);
}
