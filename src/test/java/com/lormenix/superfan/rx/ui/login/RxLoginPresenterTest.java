/*
 * Runs the login chain of RxLoginPresenter against the replacement server with a recording view.
 * Each view callback that reports an outcome adds its name, plus any message, to told, so a test
 * can compare the whole sequence of outcomes. Tests cover refused passwords, a good login, an
 * expired access token refreshed during the startup update check, an unknown refresh token, and an
 * account the main host does not know.
 */
package com.lormenix.superfan.rx.ui.login;

import android.app.Application;

import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.login.LoginModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The login chain of RxLoginPresenter against the replacement server: token login, the superfan uid
 * lookup (refreshing an expired access token) and the homeglish login.
 */
@Config(application = Application.class)
public class RxLoginPresenterTest extends ScreenTest {

    /**
     * Loading callbacks are left out, so told holds only outcomes, in the order they happened.
     */
    private final List<String> told = new ArrayList<>();
    private LoginModel registerModel;
    private PreferenceUtil_ pref;
    private RxLoginPresenter presenter;

    @Before
    public void setUp() {
        pref = new PreferenceUtil_(RuntimeEnvironment.getApplication());
        // Starts each test logged out, with no tokens or user id left from another test.
        pref.clear();
        presenter = new RxLoginPresenter();
        // The presenter's preferences are set by hand here, pointing it at the same store the
        // assertions read.
        presenter.pref = pref;
        presenter.attachView(new LoginMvpView() {
            public void startLoginActivity() { told.add("startLoginActivity"); }
            public void connectionError() { told.add("connectionError"); }
            public void timeoutError() { told.add("timeoutError"); }
            public void wrongPassword(String error) { told.add("wrongPassword " + error); }
            public void showUpdateDialog() { told.add("showUpdateDialog"); }
            public void showHomeglishLimitDialog() { told.add("showHomeglishLimitDialog"); }
            public void loginSuccess() { told.add("loginSuccess"); }
            public void forceUpdate() { told.add("forceUpdate"); }
            // Keeps the model so the test can check which client id was offered for registration.
            public void showRegisterPopup(LoginModel model) { told.add("showRegisterPopup"); registerModel = model; }
            public void showLoading() { }
            public void hideLoading() { }
            public void networkError(String message) { told.add("networkError " + message); }
        });
    }

    @After
    public void tearDown() {
        // Detaches so the presenter stops reporting once the test ends.
        presenter.detachView();
    }

    @Test
    public void wrongPasswordOrUnknownAccountIsRefused() {
        presenter.getLoginToken("fan@example.com", "not-my-password");
        presenter.getLoginToken("nobody@example.com", "fanpass1");

        assertEquals(List.of("wrongPassword 계정을 확인해주세요.", "wrongPassword 계정을 확인해주세요."), told);
        // Both refusals leave the access token and login flag unset.
        assertEquals("", pref.accessToken().get());
        assertEquals(false, pref.login().get());
    }

    @Test
    public void rightPasswordLogsIntoTheMainHost() {
        presenter.getLoginToken("fan@example.com", "fanpass1");

        assertEquals(List.of("loginSuccess"), told);
        // A good login stores the uid from the lookup, the main host's user id and the email, and
        // marks the user logged in.
        assertEquals("hg-1001", pref.superfanUid().get());
        assertEquals("1", pref.userId().get());
        assertEquals("fan@example.com", pref.email().get());
        assertTrue(pref.login().get());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheLookupRetried() {
        presenter.getLoginToken("fan@example.com", "fanpass1");
        // Keeps the tokens from the first login to prove both are replaced later.
        String access = pref.accessToken().get(), refresh = pref.refreshToken().get();
        told.clear();
        // The server now rejects the stored access token, so the lookup must refresh before it can
        // succeed.
        server.expireAccessTokens();

        // The start's automatic login: update check, then the uid lookup with the stored token.
        presenter.getUpdateCheck("superfan", 231);

        // The refresh happens without the view hearing of it; only the final success is reported.
        assertEquals(List.of("loginSuccess"), told);
        assertNotEquals(access, pref.accessToken().get());
        assertNotEquals(refresh, pref.refreshToken().get());
        assertEquals("1", pref.userId().get());
    }

    @Test
    public void unknownRefreshTokenSendsBackToLogin() {
        // Tokens the server never issued make the refresh fail.
        pref.accessToken().put("stale");
        pref.refreshToken().put("stale");

        presenter.getUpdateCheck("superfan", 231);

        // A failed refresh sends the user back to the login screen and reports nothing else.
        assertEquals(List.of("startLoginActivity"), told);
    }

    @Test
    public void accountTheMainHostDoesNotKnowIsOfferedRegistration() {
        presenter.getLoginToken("newbie@example.com", "newbie22");

        assertEquals(List.of("showRegisterPopup"), told);
        // The register popup carries the uid found by the lookup while the user stays logged out.
        assertEquals("hg-2002", registerModel.getClientId());
        assertEquals(false, pref.login().get());
        assertEquals("", pref.userId().getOr(""));
    }
}
