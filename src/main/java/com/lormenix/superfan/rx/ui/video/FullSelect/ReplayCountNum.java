/*
 * Receives the repeat count picked in the replay-count list.
 */
package com.lormenix.superfan.rx.ui.video.FullSelect;

public interface ReplayCountNum {
    void selectedCount(int number);
}
