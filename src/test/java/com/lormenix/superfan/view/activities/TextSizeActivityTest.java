/*
 * Checks the text size picker. Its first three rows store choices 1, 2 and 3, and a preview text
 * then measures 12, 17 or 22 dp. A choice stored before start preselects its row and size.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;

import org.junit.Test;

public class TextSizeActivityTest extends ScreenTest {

    /**
     * Forces a measure and a 1000 by 2000 layout so the list has laid-out children; a child index
     * then stands for a list position as long as every row fits.
     */
    private static View row(TextSizeActivity_ screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Turns the pixel text size back into dp by dividing by the pixel size of 1 dp, for example 44
     * px at density 2 gives 22.
     */
    private static float dp(TextSizeActivity_ screen, int id) {
        float px = ((TextView) screen.findViewById(id)).getTextSize();
        return px / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, screen.getResources().getDisplayMetrics());
    }

    @Test
    public void pickingASizeStoresItAndResizesThePreview() {
        TextSizeActivity_ screen = start(TextSizeActivity_.class);
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.checkedIv).getVisibility());

        // Picking a row must move the check mark as well: the new row shows it and the first row
        // hides it.
        row(screen, 2).performClick();
        assertEquals(3, (int) pref().textSize().get());
        assertEquals(22f, dp(screen, R.id.engSub), 0.01f);
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.checkedIv).getVisibility());
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.checkedIv).getVisibility());

        row(screen, 1).performClick();
        assertEquals(2, (int) pref().textSize().get());
        assertEquals(17f, dp(screen, R.id.koreanSub), 0.01f);

        row(screen, 0).performClick();
        assertEquals(1, (int) pref().textSize().get());
        assertEquals(12f, dp(screen, R.id.comment), 0.01f);
    }

    @Test
    public void theStoredSizeOpensThePreviewAtThatSize() {
        // The size is stored before the screen starts, so the check mark and preview must come
        // from storage alone.
        pref().edit().textSize().put(3).apply();
        TextSizeActivity_ screen = start(TextSizeActivity_.class);
        assertEquals(View.VISIBLE, row(screen, 2).findViewById(R.id.checkedIv).getVisibility());
        assertEquals(22f, dp(screen, R.id.engSub), 0.01f);
    }
}
