/*
 * Callback the presenter uses to hand a loaded ranking list to the screen.
 */
package com.lormenix.superfan.rx.ui.hof;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface HofMvpView extends MvpView {

    void showHofList(List<Hof> hofs);

}
