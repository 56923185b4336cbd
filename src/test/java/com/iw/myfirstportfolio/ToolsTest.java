/*
 * Tests the Tools screen, the calculator pages and the FutureValue calculator. Each Tools button
 * must open WebViewActivity with its URL under a matching key and set the static Tools.tools flag.
 * WebViewActivity's back handler reads and clears that flag to choose between Tools and home. The
 * FutureValue tests cover a full calculation and share, the input refusals, reset, and the
 * two-decimal limit on the rate field.
 */
package com.iw.myfirstportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * BUTTONS and KEYS are paired by index: button i must open a page whose URL is under KEYS[i].
     */
    private static final int[] BUTTONS = {R.id.education, R.id.marriage, R.id.retirement, R.id.cal_lumpsum, R.id.cal_emi,
            R.id.cal_costofdelay, R.id.cal_siptenure, R.id.cal_sip};
    private static final String[] KEYS = {"education", "marriage", "retirement", "lumpsum", "emi", "costofdelay", "siptenure", "sipplanner"};

    @Test
    public void toolsOpenEveryCalculator() {
        Tools tools = Robolectric.buildActivity(Tools.class).setup().get();
        ViewFlipper banner = (ViewFlipper) tools.findViewById(R.id.flipperview);
        // The banner must hold six views and must already be flipping, with both animations set.
        assertEquals(6, banner.getChildCount());
        assertTrue(banner.isFlipping());
        assertNotNull(banner.getInAnimation());
        assertNotNull(banner.getOutAnimation());

        for (int i = 0; i < BUTTONS.length; i++) {
            // The flag is cleared before each click, so the assert after it proves that the click
            // set it.
            Tools.tools = false;
            tools.findViewById(BUTTONS[i]).performClick();
            Intent page = shadowOf(tools).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra(KEYS[i]).startsWith("http://m.fundhost.example/parameter/calculator/"));
            assertTrue(Tools.tools);
        }
        tools.findViewById(R.id.futurevalue).performClick();
        assertEquals(FutureValue.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsOfflineSaySoInsteadOfOpening() {
        Tools tools = Robolectric.buildActivity(Tools.class).setup().get();
        Ui.offline(tools);
        // Each of these buttons, when offline, must show a toast and start nothing.
        for (int button : new int[]{R.id.education, R.id.marriage, R.id.cal_lumpsum, R.id.cal_costofdelay, R.id.cal_sip}) {
            tools.findViewById(button).performClick();
            assertEquals("No Internet Conection", Ui.toast());
            assertNull(shadowOf(tools).getNextStartedActivity());
        }
    }

    @Test
    public void calculatorPageLoadsItsUrlAndGoesBack() {
        // Every key WebViewActivity accepts must load the URL stored under it.
        for (String key : KEYS) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(key, "http://m.fundhost.example/" + key);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
            assertEquals("http://m.fundhost.example/" + key, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        // Built with no extra, so no URL is loaded. Only back navigation is tested from here.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        Tools.tools = true;
        // With Tools.tools true, back returns to Tools and clears the flag, so the next back goes
        // home.
        page.onBackPressed();
        assertEquals(Tools.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Tools.tools);
        page.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static void type(FutureValue calculator, String amount, String years, String rate) {
        Ui.type(calculator, R.id.future_amount, amount);
        Ui.type(calculator, R.id.future_time_period, years);
        Ui.type(calculator, R.id.future_rate, rate);
        calculator.findViewById(R.id.calculate).performClick();
    }

    @Test
    public void futureValueGivesTheMonthlySipAndSharesIt() {
        FutureValue calculator = Robolectric.buildActivity(FutureValue.class).setup().get();
        type(calculator, "100000", "2", "10");
        // The expected amount is rounded to whole rupees, grouped with commas and wrapped in Rs.
        // and /-.
        String result = "You will need to make a monthly SIP of: Rs.3,935/-";
        assertEquals(result, ((TextView) calculator.findViewById(R.id.future_result)).getText().toString());

        calculator.findViewById(R.id.share).performClick();
        Intent share = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the rate line followed by the result line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Rate: 10%\n" + result));

        calculator.onBackPressed();
        assertEquals(Tools.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void futureValueRefusals() {
        FutureValue calculator = Robolectric.buildActivity(FutureValue.class).setup().get();
        calculator.findViewById(R.id.share).performClick();
        // Sharing before any calculation is refused.
        assertEquals("Calculate the value first", Ui.toast());
        type(calculator, "100000", "", "10");
        assertEquals("Invalid Input", Ui.toast());
        // A lone dot does not parse as a rate.
        type(calculator, "100000", "10", ".");
        assertEquals("Invalid Input", Ui.toast());
        // 31 years is refused, while 30 is accepted a few lines below.
        type(calculator, "100000", "31", "10");
        assertEquals("Investment period limit exceeds", Ui.toast());

        type(calculator, "100000", "30", "10");
        // Reset empties the three inputs and the result, after which sharing is refused again.
        calculator.findViewById(R.id.reset).performClick();
        for (int field : new int[]{R.id.future_amount, R.id.future_time_period, R.id.future_rate, R.id.future_result}) {
            assertEquals("", ((TextView) calculator.findViewById(field)).getText().toString());
        }
        calculator.findViewById(R.id.share).performClick();
        assertEquals("Calculate the value first", Ui.toast());
    }

    @Test
    public void rateTakesTwoDecimalPlaces() {
        FutureValue calculator = Robolectric.buildActivity(FutureValue.class).setup().get();
        EditText rate = (EditText) calculator.findViewById(R.id.future_rate);
        // Typed one key at a time, the third decimal is dropped and the field keeps 12.34.
        for (char key : "12.345".toCharArray()) rate.getText().append(key);
        assertEquals("12.34", rate.getText().toString());
    }
}
