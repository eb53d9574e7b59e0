/*
 * Keeps the running application in a static slot and gives it a preferences object before the base
 * class's startup code runs.
 */
package com.lormenix.superfan;

import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class GlobalClass_
    extends GlobalClass
{
    private static GlobalClass INSTANCE_;

    public static GlobalClass getInstance() {
        return INSTANCE_;
    }

    /**
     * Lets tests install their own application for getInstance to return.
     */
    public static void setForTesting(GlobalClass application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        this.pref = new PreferenceUtil_(this);
    }
}
