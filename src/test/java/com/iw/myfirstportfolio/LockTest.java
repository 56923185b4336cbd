/*
 * Tests Login's lock screens: setting a PIN or a pattern after sign-in, unlocking with a saved
 * one, wrong entries, reset and back, plus UserProfile and the Pin screen. Before each test,
 * signedIn saves credentials and clears Portfolio's static logincat and login, because these
 * statics outlive any activity. A non-null logincat makes Login set a new lock. With logincat
 * null, a saved lock whose "pass" flag is yes makes Login ask for that lock.
 */
package com.iw.myfirstportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.andrognito.pinlockview.PinLockView;
import com.eftimoff.patternview.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * The page that a successful set or unlock must open. Its query carries the bid, user and
     * percent-encoded password saved in signedIn.
     */
    private static final String PAGE = "https://m.fundhost.example/hc/portfolio.jsp?bid=30201&user=meera&password=sip%20%26%20save%2024&phone=ios";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. resetClearsTheLockAndGoesToSignIn also calls it to restore the
     * sign-in after each reset wipes it.
     */
    @Before
    public void signedIn() {
        Pref.putString(context, "uid", "meera");
        Pref.putString(context, "password", "sip & save 24");
        Pref.putString(context, "bid", "30201");
        Portfolio.logincat = null;
        Portfolio.login = false;
    }

    /**
     * Sets logincat before building, so the Login built next sees it.
     */
    private Login login(String logincat) {
        Portfolio.logincat = logincat;
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Saves the lock under its name and marks it under the name plus "pass", for example pin and
     * pinpass. It then opens Login with logincat null, which puts Login in unlock mode.
     */
    private Login locked(String lock, String value) {
        Pref.putString(context, lock, value);
        Pref.putString(context, lock + "pass", "yes");
        return login(null);
    }

    /**
     * Checks the hand-off after a successful set or unlock: UserProfile starts with PAGE under
     * loginScuccess, and Login finishes.
     */
    private static void assertOpensPortfolioPage(Activity activity) {
        Intent next = Ui.nextStarted(activity);
        assertEquals(UserProfile.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGE, next.getStringExtra("loginScuccess"));
        assertTrue(activity.isFinishing());
    }

    private static PinLockView keypad(Activity activity, int id) {
        return (PinLockView) activity.findViewById(id);
    }

    private static PatternView grid(Activity activity, int id) {
        return (PatternView) activity.findViewById(id);
    }

    @Test
    public void setPin() {
        // login true marks a fresh sign-in, and setting the PIN must clear it.
        Portfolio.login = true;
        Login login = login("pin");
        Ui.enter(keypad(login, R.id.pin_lock_view), "1234");
        // The confirm keypad appears once the first four digits are entered.
        assertEquals(View.VISIBLE, login.findViewById(R.id.bottom_layout).getVisibility());
        Ui.enter(keypad(login, R.id.pin_lock_view_new), "1234");
        assertOpensPortfolioPage(login);
        assertEquals("1234", Pref.getString(context, "pin"));
        assertEquals("yes", Pref.getString(context, "pinpass"));
        assertFalse(Portfolio.login);
    }

    @Test
    public void setPattern() {
        Login login = login("pattern");
        Ui.draw(grid(login, R.id.patternView), "1236");
        assertEquals(View.VISIBLE, login.findViewById(R.id.pattern_bottom_layout).getVisibility());
        Ui.draw(grid(login, R.id.patternView_new), "1236");
        assertOpensPortfolioPage(login);
        assertEquals("1236", Pref.getString(context, "pattern"));
        assertEquals("yes", Pref.getString(context, "patternpass"));
    }

    @Test
    public void unlockWithPin() {
        Login login = locked("pin", "1234");
        Ui.enter(keypad(login, R.id.pin_lock_view), "1234");
        assertOpensPortfolioPage(login);
    }

    @Test
    public void unlockWithPattern() {
        Login login = locked("pattern", "74123");
        Ui.draw(grid(login, R.id.patternView), "74123");
        assertOpensPortfolioPage(login);
    }

    @Test
    public void wrongPinsAndPatterns() {
        // Setting a lock fails when the confirm entry differs from the first one.
        Login setPin = login("pin");
        Ui.enter(keypad(setPin, R.id.pin_lock_view), "1234");
        Ui.enter(keypad(setPin, R.id.pin_lock_view_new), "4321");
        assertEquals("INCORRECT PIN", Ui.toast());

        Login setPattern = login("pattern");
        Ui.draw(grid(setPattern, R.id.patternView), "1236");
        Ui.draw(grid(setPattern, R.id.patternView_new), "1254");
        assertEquals("PATTERN INCORRECT", Ui.toast());

        Ui.enter(keypad(locked("pin", "1234"), R.id.pin_lock_view), "9999");
        assertEquals("INCORRECT PIN", Ui.toast());

        // Clearing pinpass leaves pattern as the only marked lock, although the pin saved on the
        // line above is still stored.
        Pref.putString(context, "pinpass", null);
        PatternView unlock = grid(locked("pattern", "74123"), R.id.patternView);
        Ui.draw(unlock, "1236");
        assertEquals("INCORRECT PATTERN", Ui.toast());
        // A wrong unlock pattern clears the grid for another try.
        assertEquals("", unlock.getPatternString());
    }

    @Test
    public void resetClearsTheLockAndGoesToSignIn() {
        String[][] locks = {{"pin", "1234", "pin_reset"}, {"pattern", "74123", "reset"}};
        for (String[] lock : locks) {
            Login login = locked(lock[0], lock[1]);
            // Each lock's reset button has a different id, so the id is looked up by name.
            int button = login.getResources().getIdentifier(lock[2], "id", login.getPackageName());
            login.findViewById(button).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(Portfolio.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
            // Reset removes both the lock's pass flag and the saved user.
            assertNull(Pref.getString(context, lock[0] + "pass"));
            assertNull(Pref.getString(context, "uid"));
            // Restores the sign-in for the next lock in the loop.
            signedIn();
        }
    }

    @Test
    public void withoutALockOrOnBackItIsSignInAgain() {
        // With no lock saved and no logincat, Login goes straight back to sign-in.
        Login none = login(null);
        assertEquals(Portfolio.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());

        Portfolio.login = true;
        Login setting = login("pin");
        // Backing out while setting a lock signs the user out: uid is removed and login is
        // cleared.
        setting.onBackPressed();
        assertEquals(Portfolio.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(Pref.getString(context, "uid"));
        assertFalse(Portfolio.login);
    }

    @Test
    public void portfolioPageShowsTheGivenUrl() {
        Intent open = new Intent(context, UserProfile.class).putExtra("loginScuccess", PAGE);
        UserProfile profile = Robolectric.buildActivity(UserProfile.class, open).setup().get();
        assertEquals(PAGE, shadowOf((WebView) profile.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pinScreen() {
        // On Pin, two matching entries toast DONE. Two different entries toast INCORRECT and start
        // home.
        Pin pin = Robolectric.buildActivity(Pin.class).setup().get();
        Ui.enter(keypad(pin, R.id.pin_lock_view), "2580");
        Ui.enter(keypad(pin, R.id.pin_lock_view_new), "2580");
        assertEquals("DONE", Ui.toast());
        Ui.enter(keypad(pin, R.id.pin_lock_view), "2580");
        Ui.enter(keypad(pin, R.id.pin_lock_view_new), "1111");
        assertEquals("INCORRECT", Ui.toast());
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }
}
