/*
 * Callback a day cell uses to report a tap, passing its date and its adapter position.
 */
package com.lormenix.superfan.rx.ui.fandung;

import com.lormenix.superfan.rx.data.model.mypage.MyDates;

interface CalendarInterface {
    void selectDate(MyDates item, int position);
}
