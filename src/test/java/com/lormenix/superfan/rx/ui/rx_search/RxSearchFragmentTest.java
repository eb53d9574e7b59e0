/*
 * Robolectric tests of the search tab on the main screen. Each test logs in, starts the main
 * activity, taps the search tab and takes the fragment's root view. It then works the weekly best
 * list, category chips, collections, the search bar, suggestions, recent and popular searches and
 * tag chips. Checks read the visible texts, the next started screen's intent and
 * main.backKeyEvent. openSearchBar must run before searchFor or typing, because the real edit
 * field is used only after the fake text view is tapped.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;
import com.lormenix.superfan.rx.ui.collectionmedia.MediaCollectionActivity_;
import com.lormenix.superfan.rx.ui.tag.TagActivity_;
import com.lormenix.superfan.view.activities.CategoryActivity_;
import com.lormenix.superfan.view.activities.MainActivity_;
import com.lormenix.superfan.view.activities.MainScreenTest;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.search.PopularSearchView;
import com.lormenix.superfan.view.customviews.search.RecentSearchView;
import com.lormenix.superfan.view.customviews.search.mediagroup.MediaGroupRecyclerView;
import com.lormenix.superfan.view.customviews.search.weeklybest.WeeklyRecyclerView;

import java.util.ArrayList;

import org.junit.Test;

public class RxSearchFragmentTest extends MainScreenTest {

    /**
     * Both fields are set by openSearchTab; search is the fragment's root view inside the main
     * activity.
     */
    private MainActivity_ main;
    private View search;

    private void openSearchTab() {
        logIn();
        main = startMain();
        main.findViewById(R.id.searchTab).performClick();
        idle();
        search = tab(main, RxSearchFragment.class);
    }

    private void openSearchBar() {
        search.findViewById(R.id.fakeSearchTv).performClick();
        idle();
    }

    private void searchFor(String text) {
        EditText field = search.findViewById(R.id.searchMainEtv);
        field.setText(text);
        // Fires the keyboard's search action on the field itself rather than pressing a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void theHomeShowsTheWeeklyBestCategoriesAndCollections() {
        // Publishes seven media for star 102; the third argument falls from 299 to 293 as i rises,
        // so Flower Talk 1 gets the largest value.
        for (int i = 1; i <= 7; i++) {
            server.publish(102, "Flower Talk " + i, 300 - i);
        }
        openSearchTab();
        String home = texts(search);
        assertTrue(home.contains("주간 베스트"));
        // Flower Talk 1 must come before "첫 발사 준비" in the home text.
        assertTrue(home.indexOf("Flower Talk 1") < home.indexOf("첫 발사 준비"));
        assertTrue(home.contains("궤도에서 길을 잃다"));

        tap(withText(first(search, WeeklyRecyclerView.class), "Flower Talk 2"));
        // The second published media is expected to open with mediaId 1007.
        assertEquals(1007, nextScreen(main).getIntExtra("mediaId", 0));

        tap(withText(search, "드라마"));
        Intent category = nextScreen(main);
        assertEquals(CategoryActivity_.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("fieldId", 0));

        // Scrolling the outer list to its end gets the collections row laid out, so getChildAt(0)
        // below finds a child.
        scrollToEnd(search.findViewById(R.id.recyclerView));
        RecyclerView collections = first(search, MediaGroupRecyclerView.class).findViewById(R.id.recyclerView);
        collections.getChildAt(0).performClick();
        Intent collection = nextScreen(main);
        assertEquals(MediaCollectionActivity_.class.getName(), collection.getComponent().getClassName());
        assertEquals("우주 모험", collection.getStringExtra("extraTitle"));
        assertEquals(1, collection.getIntExtra("collectionId", 0));
    }

    @Test
    public void aTypedNameSuggestsTheStarAndShowsItsStarAndMedia() {
        openSearchTab();
        openSearchBar();
        ((EditText) search.findViewById(R.id.searchMainEtv)).setText("cap");
        idle();

        tap(withText(search.findViewById(R.id.searchRecyclerView), "Captain Comet"));

        // The result page lists the star section above the media section, each with its heading.
        assertTrue(texts(search).contains("스타\nCaptain Comet\n영상\nLaunch Day"));
        // Choosing a suggestion is expected to set backKeyEvent to 200, while a search with no
        // results expects 100.
        assertEquals(200, main.backKeyEvent);
        search.findViewById(R.id.thumbnailFrame).performClick();
        assertEquals(101, nextScreen(main).getIntExtra("starId", 0));

        // The media list holds only the chosen star's media, so "The Flower Shop" is absent.
        String results = listed(search.findViewById(R.id.recyclerView));
        assertTrue(results.contains("Lost in Orbit"));
        assertFalse(results.contains("The Flower Shop"));
        tap(withText(search, "Lost in Orbit"));
        Intent media = nextScreen(main);
        assertEquals(MediaActivity_.class.getName(), media.getComponent().getClassName());
        assertEquals(1005, media.getIntExtra("mediaId", 0));
    }

    @Test
    public void recentSearchesCanBeDeletedAndAPopularOneSearches() {
        openSearchTab();
        openSearchBar();
        searchFor("robo");
        // Back closes the search bar, so the recent-search view with the typed "robo" is shown.
        main.onBackPressed();
        idle();
        RecentSearchView recent = first(search, RecentSearchView.class);
        assertEquals("robo\n", texts(recent.findViewById(R.id.tagFlowLayout)));

        recent.findViewById(R.id.deleteRecentSearch).performClick();
        idle();
        // After deletion the tag flow layout holds no text at all.
        assertEquals("", texts(recent.findViewById(R.id.tagFlowLayout)));

        tap(withText(first(search, PopularSearchView.class), "로맨스"));
        String results = texts(search);
        assertTrue(results, results.contains("The Flower Shop"));
        main.onBackPressed();
        idle();
        // The server forgot the deleted search and kept the new one.
        assertEquals("로맨스\n", texts(first(search, RecentSearchView.class).findViewById(R.id.tagFlowLayout)));
    }

    @Test
    @SuppressWarnings({"unchecked", "deprecation"})
    public void chosenTagsOpenTheTagScreen() {
        openSearchTab();
        openSearchBar();
        View searchTags = search.findViewById(R.id.searchTagTv);
        // The tag search button stays disabled until at least one tag is chosen.
        assertFalse(searchTags.isEnabled());

        tap(withText(search.findViewById(R.id.tagRootFrame), "코미디"));
        assertTrue(searchTags.isEnabled());
        searchTags.performClick();

        Intent next = nextScreen(main);
        assertEquals(TagActivity_.class.getName(), next.getComponent().getClassName());
        // Unchecked cast of the serializable extra; the suppression above covers it and the
        // deprecated getter.
        ArrayList<TagModel> tags = (ArrayList<TagModel>) next.getSerializableExtra("savedTagList");
        // Joining the names of only the selected tags must give exactly "코미디", the one chip
        // tapped.
        StringBuilder chosen = new StringBuilder();
        for (TagModel tag : tags) {
            if (tag.isSelected()) {
                chosen.append(tag.getTagName());
            }
        }
        assertEquals("코미디", chosen.toString());
    }

    @Test
    public void aSearchWithoutResultSaysSoAndAnEmptyOneSendsNothing() {
        openSearchTab();
        openSearchBar();
        // An empty search shows no no-result message.
        searchFor("");
        assertFalse(texts(search).contains("검색 결과가 없어요"));

        searchFor("zzz");
        assertTrue(texts(search).contains("'zzz'에 대한 검색 결과가 없어요"));
        assertEquals(100, main.backKeyEvent);
        // Only the search with text was sent and kept.
        assertEquals("zzz\n", texts(first(search, RecentSearchView.class).findViewById(R.id.tagFlowLayout)));
    }
}
