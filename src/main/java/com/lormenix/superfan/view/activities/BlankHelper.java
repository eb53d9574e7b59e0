package com.lormenix.superfan.view.activities;

import java.io.Serializable;

/**
 * One blanked word of a quiz sentence; it is checked once the user has picked it correctly.
 */
public class BlankHelper implements Serializable {

    private final String word;
    private boolean checked;

    public BlankHelper(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked() {
        checked = true;
    }
}
