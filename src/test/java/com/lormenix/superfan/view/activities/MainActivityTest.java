/*
 * Tests the main screen job by job: what it loads after login, tab switching and the back key, the
 * daily notice, the one-time dialogs and the deep-link marketing report. Each test first arranges
 * the test server with coupons, notices, media, lucky logins or other users' sign-ups. It then
 * logs in, starts the screen with startMain, and reads dialogs through showing and tabs through
 * tab and onScreen. Starting the screen a second time in one test checks what shows only once.
 */
package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.box.BoxFragment;
import com.lormenix.superfan.rx.ui.collectionmedia.MediaCollectionActivity_;
import com.lormenix.superfan.rx.ui.communitytab.CommunityTabFragment;
import com.lormenix.superfan.rx.ui.mytab.MyTabFragment;
import com.lormenix.superfan.rx.ui.rx_search.RxSearchFragment;
import com.lormenix.superfan.view.customviews.dialog.FullPopUpDialog;
import com.lormenix.superfan.view.customviews.dialog.InvitationRewardDialog;
import com.lormenix.superfan.view.customviews.dialog.LeagueResultDialog;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;
import com.lormenix.superfan.view.customviews.dialog.RegisterFreeCouponDialog;
import com.lormenix.superfan.view.customviews.dialog.UpdatedMediaCountDialog;
import com.lormenix.superfan.view.fragments.MyFeedFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class MainActivityTest extends MainScreenTest {

    /**
     * Reads a text view's text by id under any root, either the screen's decor view or a dialog's.
     * A view of another type fails the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the search tab's search bar and searches; the search tab's view. */
    private static View searchOnTheSearchTab(MainActivity main, String text) {
        // searchTab is a field of the activity; idle lets the tab switch settle before its
        // fragment's view is read.
        main.searchTab.performClick();
        idle();
        View search = tab(main, RxSearchFragment.class);
        // The fake search text only opens the real search field, which then takes the query.
        search.findViewById(R.id.fakeSearchTv).performClick();
        idle();
        TextView field = search.findViewById(R.id.searchMainEtv);
        field.setText(text);
        // The keyboard's search action is what submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return search;
    }

    private static void tapTheNotice(MainActivity main) {
        // Throws a NullPointerException when no notice dialog is showing, since showing then
        // returns null.
        showing(main, FullPopUpDialog.class).findViewById(R.id.fullPopUpText).performClick();
        idle();
    }

    // ---- job 1: the main screen after login ----

    @Test
    public void afterLoginItKeepsTheUserShowsTheCoinsAndTheCouponBannerOpensTheStore() {
        // A coupon for user 1 with no link of its own, ending in 30 hours.
        server.issueCoupon(1, "첫 구매 할인", null, 30);
        logIn();
        MainActivity_ main = startMain();

        assertEquals("팬하나", pref().nickname().get());
        assertEquals(2, (int) pref().userLevel().get());
        assertEquals("INV1", pref().invitationCode().get());
        assertFalse(pref().purchaseUser().get());
        // One free coin today: the my tab shows the coin count.
        assertTrue(main.findViewById(R.id.coinLessThanTenFrame).isShown());
        // The text helper needs a root view, so the screen's decor view is passed.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.coinLessThanTenTv));
        assertFalse(main.findViewById(R.id.limitedFrame).isShown());

        // The coupon ends in 30 hours: one day and 5 hours left.
        View banner = main.findViewById(R.id.bannerView);
        assertTrue(banner.isShown());
        assertEquals("1", text(banner, R.id.leftDaysTv));
        // Hours are padded to two digits.
        assertEquals("05", text(banner, R.id.leftHourTv));
        banner.findViewById(R.id.bannerIv).performClick();
        Intent store = nextScreen(main);
        assertEquals(WebViewPGActivity_.class.getName(), store.getComponent().getClassName());
        // With no link of its own, the banner opens WebViewPGActivity on the purchase page,
        // carrying the user id.
        assertTrue(store.getStringExtra("url").contains("/superfan/purchase?uid=1&"));
    }

    @Test
    public void aBannerWithItsOwnLinkOpensItAndNoCouponHidesTheBanner() {
        server.issueCoupon(1, "주말 이벤트", "https://assets.example/event/weekend", 5);
        logIn();
        MainActivity_ main = startMain();
        main.findViewById(R.id.bannerIv).performClick();
        Intent page = nextScreen(main);
        assertEquals(WebViewActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("https://assets.example/event/weekend", page.getStringExtra("url"));

        // logInAs(2) writes user 2 into the preferences without a server login; that user has no
        // coupon, so the banner stays hidden.
        logInAs(2);
        assertFalse(startMain().findViewById(R.id.bannerView).isShown());
    }

    @Test
    public void aLeagueRewardShowsTheHoursLeftOnTheMyTab() {
        logIn();
        MainActivity_ main = startMain();
        // Yesterday the user came fourth in the league: one free hour.
        showing(main, LeagueResultDialog.class).findViewById(R.id.close).performClick();
        idle();

        assertTrue(main.findViewById(R.id.limitedFrame).isShown());
        // With under one hour left, the hour row is hidden and only the minutes show.
        assertFalse(main.findViewById(R.id.limitedHourLayout).isShown());
        assertEquals("59분", text(main.getWindow().getDecorView(), R.id.limitedMinTv));
        // The limited frame replaces both the unlimited frame and the coin count.
        assertFalse(main.findViewById(R.id.unlimitedFrame).isShown());
        assertFalse(main.findViewById(R.id.coinLessThanTenFrame).isShown());
    }

    // ---- job 2: the tabs ----

    @Test
    public void theBottomBarSwitchesTheFiveTabs() {
        logIn();
        MainActivity_ main = startMain();
        // The feed tab is the one shown at start.
        assertTrue(onScreen(main, MyFeedFragment.class));

        // The three arrays line up by index: the tab button, the view marked selected for it (a
        // background for the my tab), and its fragment class.
        View[] bar = {main.searchTab, main.scriptBoxTab, main.communityTab, main.myTab, main.myFeedTab};
        int[] icons = {R.id.searchTabIv, R.id.scriptBoxTabIv, R.id.communityTabIv, R.id.myTabBg, R.id.myFeedTabIv};
        Class<?>[] tabs = {RxSearchFragment.class, BoxFragment.class, CommunityTabFragment.class, MyTabFragment.class, MyFeedFragment.class};
        for (int i = 0; i < bar.length; i++) {
            bar[i].performClick();
            idle();
            for (int j = 0; j < tabs.length; j++) {
                // After each tap, only the tapped tab is on screen and only its icon is selected;
                // the assertion message names the failing fragment.
                assertEquals(tabs[j].getSimpleName(), i == j, onScreen(main, (Class) tabs[j]));
                assertEquals(i == j, main.findViewById(icons[j]).isSelected());
            }
        }
    }

    @Test
    public void tappingTheShownTabScrollsItToTheTop() {
        logIn();
        MainActivity_ main = startMain();
        RecyclerView feed = tab(main, MyFeedFragment.class).findViewById(R.id.recyclerView);
        scrollToEnd(feed);
        // canScrollVertically(-1) is true while the list can still scroll up, that is, while it is
        // off its top.
        assertTrue(feed.canScrollVertically(-1));

        // Tapping the tab that is already shown scrolls its list back to the top.
        main.findViewById(R.id.myFeedTab).performClick();
        idle();
        assertFalse(feed.canScrollVertically(-1));
    }

    @Test
    public void backClosesTheSearchStepByStepThenLeaves() {
        logIn();
        MainActivity_ main = startMain();
        View search = searchOnTheSearchTab(main, "comet");
        assertTrue(texts(search).contains("Launch Day"));

        // The first back clears the results back to the popular search terms, the second returns
        // to the search placeholder, and only the third finishes the screen.
        main.onBackPressed();
        idle();
        assertFalse(texts(search).contains("Launch Day"));
        assertTrue(texts(search).contains("인기 검색어"));
        main.onBackPressed();
        idle();
        assertTrue(texts(search).contains("스타, 영상, 태그를 검색해보세요"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSearchLeftOpenTakesTheBackKeyOnlyOnItsTab() {
        logIn();
        MainActivity_ main = startMain();
        View search = searchOnTheSearchTab(main, "comet");

        // Leaving the search tab and coming back keeps the search open, so back still closes one
        // step.
        main.myFeedTab.performClick();
        main.searchTab.performClick();
        idle();
        main.onBackPressed();
        idle();
        assertTrue(texts(search).contains("인기 검색어"));
        assertFalse(main.isFinishing());

        // On another tab, the back key finishes the screen at once, even though the search tab
        // still has its search open.
        main.myFeedTab.performClick();
        idle();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- job 3: the daily notice ----

    @Test
    public void theNoticeTextOpensItsWebPage() {
        // The #[id] in the link is replaced by the user id, giving uid=1 below.
        server.postNotice("주말 이벤트 안내", "https://assets.example/event?uid=#[id]");
        logIn();
        MainActivity_ main = startMain();
        FullPopUpDialog notice = showing(main, FullPopUpDialog.class);
        assertEquals("주말 이벤트 안내", text(notice.getWindow().getDecorView(), R.id.fullPopUpText));

        notice.findViewById(R.id.fullPopUpText).performClick();
        Intent page = nextScreen(main);
        assertEquals(WebViewPGActivity_.class.getName(), page.getComponent().getClassName());
        assertEquals("https://assets.example/event?uid=1", page.getStringExtra("url"));
        // Tapping the text also dismisses the notice.
        assertFalse(notice.isShowing());
    }

    @Test
    public void aNoticeOpensACollectionByItsNameOrAMedia() {
        // A goCollection link switches to the search tab and opens the collection with its id. The
        // title is the collection's name, not the notice text.
        server.postNotice("우주 모험을 모았어요", "goCollection:1");
        logIn();
        MainActivity_ main = startMain();
        tapTheNotice(main);
        assertTrue(onScreen(main, RxSearchFragment.class));
        Intent collection = nextScreen(main);
        assertEquals(MediaCollectionActivity_.class.getName(), collection.getComponent().getClassName());
        assertEquals("우주 모험", collection.getStringExtra("extraTitle"));
        assertEquals(1, collection.getIntExtra("collectionId", 0));

        // A goMedia link passes its media id on.
        server.postNotice("새 영상", "goMedia:1005");
        main = startMain();
        tapTheNotice(main);
        assertEquals(1005, nextScreen(main).getIntExtra("mediaId", 0));
    }

    @Test
    public void aNoticeShowsOnceADayAndAnUnknownCollectionOpensNothing() {
        server.postNotice("우주 모험을 모았어요", "goCollection:1");
        logIn();
        MainActivity_ main = startMain();
        tapTheNotice(main);
        nextScreen(main);
        main = startMain();
        // The same notice does not show on a second start.
        assertNull(showing(main, FullPopUpDialog.class));

        // The name of the collection opened before is not taken for another one.
        server.postNotice("없는 모음", "goCollection:99");
        main = startMain();
        tapTheNotice(main);
        // An unknown collection id opens nothing, though the screen still switches to the search
        // tab.
        assertNull(nextScreen(main));
        assertTrue(onScreen(main, RxSearchFragment.class));
    }

    // ---- job 4: the one-time dialogs ----

    @Test
    public void aNewUsersFreeCouponShowsOnce() throws Exception {
        // The new user made by signUpElsewhere is logged in by writing its returned id into the
        // preferences.
        logInAs(signUpElsewhere("새내기", null));
        MainActivity_ main = startMain();
        RegisterFreeCouponDialog coupon = showing(main, RegisterFreeCouponDialog.class);
        assertEquals("24시간 자유이용권 획득!", text(coupon.getWindow().getDecorView(), R.id.title));
        coupon.findViewById(R.id.okay).performClick();
        assertFalse(coupon.isShowing());

        main = startMain();
        // The coupon dialog does not come back on the next start.
        assertNull(showing(main, RegisterFreeCouponDialog.class));
    }

    @Test
    public void mediaNewSinceTheLastLoadAreCountedOnTheFeed() {
        logIn();
        MainActivity_ main = startMain();
        // The first load stores the media count, 5, and shows no dialog.
        assertEquals(5, (int) pref().mediaCount().get());
        assertNull(showing(main, UpdatedMediaCountDialog.class));

        server.publish(101, "Moon Walk", 10);
        server.publish(102, "Rainy Day", 10);
        // Taking the league reward loads the user again.
        showing(main, LeagueResultDialog.class).findViewById(R.id.close).performClick();
        idle();
        UpdatedMediaCountDialog dialog = showing(main, UpdatedMediaCountDialog.class);
        // Two media were published since the last load, so the dialog counts 2 and the stored
        // count goes from 5 to 7.
        assertEquals("2개의 새 영상", text(dialog.getWindow().getDecorView(), R.id.updatedMediaCountTitle));
        assertEquals(7, (int) pref().mediaCount().get());
    }

    @Test
    public void anInvitedFriendBringsTheRewardOnceAndThreeMoreHours() throws Exception {
        // The friend signs up with INV1, the logged-in user's own code.
        signUpElsewhere("친구하나", "INV1");
        logIn();
        MainActivity_ main = startMain();
        InvitationRewardDialog reward = showing(main, InvitationRewardDialog.class);
        View shown = reward.getWindow().getDecorView();
        assertEquals("친구하나님이 가입해서\n3시간 무료 이용권을 받았어요", text(shown, R.id.friendNameTv));
        assertEquals("3", text(shown, R.id.bonusHourTv));
        // The bonus also shows as a balloon on the screen.
        assertEquals("친구 초대 보너스 +3시간", text(main.getWindow().getDecorView(), R.id.balloonTv));
        reward.findViewById(R.id.okayTv).performClick();

        // With a league hour left, the three hours of the invitation are added to it.
        showing(main, LeagueResultDialog.class).findViewById(R.id.close).performClick();
        idle();
        assertNull(showing(main, InvitationRewardDialog.class));
        // The three invitation hours are added to the league's remaining 59 minutes.
        assertEquals("3시간", text(main.getWindow().getDecorView(), R.id.limitedHourTv));
        assertEquals("59분", text(main.getWindow().getDecorView(), R.id.limitedMinTv));
        // the my tab counts the hours down from its next start
        main = startMain();
        main.myTab.performClick();
        idle();
        // Finds the my tab fragment's view; get throws if no such fragment is attached.
        View myTab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyTabFragment).findFirst().get().getView();
        assertEquals("3시간 59분 남음", text(myTab, R.id.leftDays));
    }

    @Test
    public void aLuckyLoginShowsOnceAndOpensTheStore() {
        // User 1's login is set as today's 7th lucky one, which the title shows.
        server.luckyLogin(1, 7);
        logIn();
        MainActivity_ main = startMain();
        LuckyDialog lucky = showing(main, LuckyDialog.class);
        assertEquals("오늘 7번째 행운이 찾아왔어요!", text(lucky.getWindow().getDecorView(), R.id.luckyTitleTv));
        lucky.findViewById(R.id.goToStoreBtn).performClick();
        assertEquals(WebViewPGActivity_.class.getName(), nextScreen(main).getComponent().getClassName());
        assertFalse(lucky.isShowing());

        main = startMain();
        // The lucky dialog does not show on the next start.
        assertNull(showing(main, LuckyDialog.class));
    }

    // ---- job 5: the marketing report of a deep-link start ----

    @Test
    public void aStartFromADeepLinkReportsTheLoginToMarketingOnce() {
        // The deep link is opened before login, so its media id 1003 is already in the preferences
        // when the main screen starts.
        start(DeepLinkActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("superfan://open?mediaId=1003")));
        logIn();
        startMain();
        startMain();

        List<JsonObject> reports = server.events().stream()
                .filter(e -> e.get("type").getAsString().equals("marketing LOGIN")).collect(Collectors.toList());
        // Two starts of the main screen send exactly one marketing LOGIN report.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).get("detail").getAsString().startsWith("1003/1/"));
        // The deep-link flag is cleared after the report.
        assertFalse(pref().fromDeepLink().get());
    }
}
