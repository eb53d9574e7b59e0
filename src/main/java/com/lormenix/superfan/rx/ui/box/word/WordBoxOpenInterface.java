/*
 * Callback contract reporting an open or closed state for an item position.
 */
package com.lormenix.superfan.rx.ui.box.word;

public interface WordBoxOpenInterface {
    void explainOpen(boolean isOpen, int position);
}
