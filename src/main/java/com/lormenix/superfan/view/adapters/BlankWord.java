/*
 * Callback through which a tapped word box reports its word and position.
 */
package com.lormenix.superfan.view.adapters;

public interface BlankWord {
    void wordBlankClick(String message, int position);
}
