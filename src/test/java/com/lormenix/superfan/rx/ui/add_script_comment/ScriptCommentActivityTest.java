/*
 * Drives the note screen of a saved script end to end against the server seed. Before each test,
 * BoxFragmentTest helpers open the main screen and its box of scripts. Each test expands a media
 * entry, taps the pencil beside a script and starts the screen that the tap asks for. One test
 * edits an existing note and finds the new text under the script in the box. The other adds a
 * note, then reopens the screen, deletes the script after confirming, and checks it is gone while
 * another script of the same media stays.
 */
package com.lormenix.superfan.rx.ui.add_script_comment;

import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.confirm;
import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.near;
import static com.lormenix.superfan.rx.ui.box.BoxFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.lormenix.superfan.R;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.rx.ui.box.BoxFragmentTest;
import com.lormenix.superfan.view.activities.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the personal note on a saved script, opened from the script's pencil in the box. */
public class ScriptCommentActivityTest extends ScreenTest {

    private MainActivity_ main;
    private ViewGroup box;

    @Before
    public void openTheBox() {
        BoxFragmentTest.answersOnMainLooper();
        main = BoxFragmentTest.openMain("2");
        box = BoxFragmentTest.scriptList(main);
    }

    /** Taps the pencil of the shown script and opens the note screen it asks for. */
    private ScriptCommentActivity_ openNote(String media, String script) {
        tap(box, media);
        near(box, script, R.id.editUserCommentIv).performClick();
        // nextScreen gives the intent the main screen asked for, and it is started by hand because
        // Robolectric does not launch started activities itself.
        return start(ScriptCommentActivity_.class, nextScreen(main));
    }

    @Test
    public void aNoteIsEditedAndShowsInTheBox() {
        tap(box, BoxFragmentTest.daysAgo(1));
        ScriptCommentActivity_ note = openNote("The Flower Shop", "I need flowers for my mother");
        EditText field = note.findViewById(R.id.addUserCommentEtv);
        assertEquals("엄마 생신 때 쓰기", field.getText().toString());
        assertTrue(texts(note.findViewById(R.id.scriptLayout)).contains("I need flowers for my mother"));

        field.setText("어버이날에 쓰기");
        note.findViewById(R.id.completeBtn).performClick();
        idle();

        // The toast and isFinishing show that the screen saved the note and closed itself.
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
        // The box reloads on the saved note.
        tap(box, BoxFragmentTest.daysAgo(1));
        tap(box, "The Flower Shop");
        // Passing texts(box) as the message prints the whole list when the expected lines are
        // missing.
        assertTrue(texts(box), texts(box).contains("I need flowers for my mother\n어머니께 드릴 꽃이 필요해요\n내 메모\n어버이날에 쓰기"));
    }

    @Test
    public void aNoteIsAddedAndTheScriptDeletedFromTheNoteScreen() {
        ScriptCommentActivity_ note = openNote("Launch Day", "We launch in ten minutes");
        ((EditText) note.findViewById(R.id.addUserCommentEtv)).setText("발사 카운트");
        note.findViewById(R.id.completeBtn).performClick();
        idle();
        tap(box, "Launch Day");
        assertTrue(texts(box), texts(box).contains("발사 카운트"));

        near(box, "We launch in ten minutes", R.id.editUserCommentIv).performClick();
        note = start(ScriptCommentActivity_.class, nextScreen(main));
        note.findViewById(R.id.deleteBtnIv).performClick();
        idle();
        confirm();
        assertEquals("삭제 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
        tap(box, "Launch Day");
        assertFalse(texts(box), texts(box).contains("We launch in ten minutes"));
        assertTrue(texts(box).contains("Good morning crew are we ready"));
    }
}
