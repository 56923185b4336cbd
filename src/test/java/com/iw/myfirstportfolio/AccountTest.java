/*
 * Tests sign-in on Portfolio, the forgotten-password dialog, sign-up on Registration and the lock
 * screen's hand-off back to sign-in. Each test drives a screen through Ui and reads the toasts,
 * started intents and Pref values it leaves. The expected messages depend on the host's fixed data
 * for these users. Toasts must be read in the order they appear, since Ui.toast clears the one it
 * returns.
 */
package com.iw.myfirstportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/** Sign-in, the password reminder and sign-up, against the fund host stand-in in stubs/fundhost. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each call builds a new Portfolio. The shared preferences and Portfolio's static fields are
     * not reset here.
     */
    private Portfolio signIn(String user, String password) {
        Portfolio portfolio = Robolectric.buildActivity(Portfolio.class).setup().get();
        Ui.type(portfolio, R.id.userName, user);
        Ui.type(portfolio, R.id.password, password);
        portfolio.findViewById(R.id.login).performClick();
        return portfolio;
    }

    @Test
    public void signInSavesTheUserAndOffersPinOrPattern() {
        // The password contains spaces and an ampersand, so the test checks that it is saved
        // unchanged after the request.
        final Portfolio portfolio = signIn("meera", "sip & save 24");
        // Returning null rather than false keeps waitFor polling until pin_pattern becomes
        // visible.
        Ui.waitFor(new Ui.Check<Boolean>() {
            @Override
            public Boolean get() {
                return portfolio.findViewById(R.id.pin_pattern).getVisibility() == View.VISIBLE ? true : null;
            }
        });
        assertEquals("meera", Pref.getString(portfolio, "uid"));
        assertEquals("sip & save 24", Pref.getString(portfolio, "password"));
        // bid is never typed into the form, yet it must be saved after a successful sign-in.
        assertEquals("30201", Pref.getString(portfolio, "bid"));

        // Choosing pattern starts Login with logincat set to pattern and login set to true, so
        // Login sets a new lock instead of asking for one.
        portfolio.findViewById(R.id.pattern).performClick();
        assertEquals(Login.class.getName(), Ui.nextStarted(portfolio).getComponent().getClassName());
        assertEquals("pattern", Portfolio.logincat);
        assertTrue(Portfolio.login);
    }

    @Test
    public void signInRefusals() {
        signIn("investor1", "wrong");
        assertEquals("Invalid credentials...!", Ui.toast());
        // An empty field gets its own message instead of the invalid-credentials one.
        signIn("investor1", "");
        assertEquals("Fields Cannot be Vaccant", Ui.toast());
        Portfolio offline = Robolectric.buildActivity(Portfolio.class).setup().get();
        // With no active network, pressing login only produces the No Internet toast.
        Ui.offline(offline);
        offline.findViewById(R.id.login).performClick();
        assertEquals("No Internet Connection", Ui.toast());
    }

    @Test
    public void passwordReminderToastsTheHostsAnswer() {
        Portfolio portfolio = Robolectric.buildActivity(Portfolio.class).setup().get();
        // Each row holds the text typed into the dialog and the toast expected. The slash name and
        // the empty string cover the unknown-user and empty-field answers.
        String[][] asks = {{"investor1", "Your password has been sent to investor1@mail.example"},
                {"no/body", "No user is registered as no/body"}, {"", "Please Enter EmailId or UserName"}};
        for (String[] ask : asks) {
            // The dialog is reopened on each round, so getLatestAlertDialog returns the new one.
            portfolio.findViewById(R.id.forgotpassword).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.editTextDialogemail)).setText(ask[0]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(ask[1], Ui.toast());
        }
    }

    private Registration request(String name, String email) {
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        Ui.type(registration, R.id.username, name);
        Ui.type(registration, R.id.email, email);
        Ui.type(registration, R.id.phonenumber, "9000000001");
        registration.findViewById(R.id.rquestbutton).performClick();
        return registration;
    }

    @Test
    public void signUpRequestIsAcceptedAndClosesTheForm() {
        Registration registration = request("Asha Rao", "asha@mail.example");
        assertTrue(Ui.toast().startsWith("Thank you for showing  your interest"));
        assertTrue(registration.isFinishing());
    }

    @Test
    public void signUpChecksSendNothing() {
        // Each form fails one check: an empty name, a two-letter name, and an email with no
        // top-level domain.
        String[][] forms = {{"", "asha@mail.example", "Field Vaccant"},
                {"As", "asha@mail.example", "Name should be more than or equal to three characters"},
                {"Asha", "asha@mail", "Invalid email address"}};
        for (String[] form : forms) {
            request(form[0], form[1]);
            assertEquals(form[2], Ui.toast());
            // No dialog means the progress dialog never opened, so nothing was sent.
            assertNull(ShadowDialog.getLatestDialog());
        }
        Registration blank = request("", "");
        // Reset restarts Registration and finishes the current instance instead of clearing its
        // fields.
        blank.findViewById(R.id.resetbtn).performClick();
        assertEquals(Registration.class.getName(), shadowOf(blank).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blank.isFinishing());
    }

    @Test
    public void aHostThatNeverAnswersEndsTheWait() throws IOException {
        // Every request goes to a proxy that takes it and never answers.
        ProxySelector normal = ProxySelector.getDefault();
        // Port 0 takes any free port. The socket queues connections but nothing accepts or answers
        // them, so each request hangs until Volley times out, which must happen within Ui's 10
        // second wait.
        try (final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, silent.getLocalSocketAddress()));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            signIn("investor1", "secret123");
            assertEquals("Server Error...!", Ui.toast());
            // The progress dialog must be closed on the error path too.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            request("Asha", "asha@mail.example");
            assertEquals("Server Error...!", Ui.toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Puts the default selector back so that later tests reach the host directly.
            ProxySelector.setDefault(normal);
        }
    }

    @Test
    public void lockScreenSendsRefusedCredentialsToSignIn() {
        Context context = RuntimeEnvironment.getApplication();
        Pref.putString(context, "uid", "investor1");
        // The host refuses this saved password, so Login must start Portfolio instead of showing
        // the PIN keypad.
        Pref.putString(context, "password", "changed");
        Pref.putString(context, "pin", "1234");
        Pref.putString(context, "pinpass", "yes");
        // logincat is static, so a value left by an earlier test would send Login into set-lock
        // mode.
        Portfolio.logincat = null;
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Portfolio.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
