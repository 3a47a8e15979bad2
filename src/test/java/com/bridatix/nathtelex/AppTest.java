/*
 * Robolectric tests run the real activities end to end against the local AccountServer stub. The
 * stub starts once on a free port and is used as the HTTP proxy, so the app's absolute URLs reach
 * it unchanged. The helpers open screens, click buttons and read the next started intent. ask runs
 * the main looper until an AsyncTask's progress dialog closes. The stub's in-memory caller IDs
 * persist across tests, because the server is started once for the whole class.
 */
package com.bridatix.nathtelex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import java.nio.file.Path;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void startAccountServer() throws Exception {
        // Port 0 lets the OS choose a free port. The proxy properties send every http request,
        // whatever its host, to the stub, which routes on the path alone.
        int port = AccountServer.start(0, Path.of("stubs/accounts.txt")).getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // Returns null when the click started no activity, which shows that a call was blocked.
        return shadowOf(app()).getNextStartedActivity();
    }

    static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    // clicks a button that asks the server, waits for the ProgressDialog to go and gives the dialog's message
    static String ask(Activity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        // Runs up to 1000 rounds of 10 ms, about ten seconds. Sleeping lets the background request
        // finish, and idling the looper runs onPostExecute, which dismisses the progress dialog
        // and may show the result alert.
        for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a successful sign-in no alert is shown, so the latest dialog is still the
        // dismissed ProgressDialog and this returns its "Please wait....."; tests ignore the
        // result in that case.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static String signIn(String username, String password) throws InterruptedException {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Checks that Login is the launcher activity before starting it with the launch intent.
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        Login login = Robolectric.buildActivity(Login.class, launcher).setup().get();
        field(login, R.id.et_username).setText(username);
        field(login, R.id.et_password).setText(password);
        return ask(login, R.id.bt_login);
    }

    static String saved(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString(key, null);
    }

    @Test
    public void signInSavesTheAccountAndOpensAccount() throws Exception {
        signIn("alice", "wonder-7");
        assertEquals(Account.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("alice", saved("USERNAME1"));
        assertEquals("wonder-7", saved("PASSWORD1"));
        assertEquals("1001", saved("CARDID"));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndSavesNothing() throws Exception {
        assertEquals("Invalid username or password.", signIn("alice", "wonder-8"));
        // A refused sign-in starts nothing and leaves the preferences untouched.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(saved("CARDID"));
    }

    @Test
    public void detailsAndBalanceShowTheSignedInAccount() throws Exception {
        signIn("bob", "b0b-pass");
        // The fresh Account screen is linked to bob only through the preferences that signIn
        // saved.
        Account account = open(Account.class);
        assertTrue(ask(account, R.id.bt_myacdetails).contains("Name: Bob Example"));
        assertEquals("Your balance is $3.10", ask(account, R.id.bt_balance));
    }

    @Test
    public void callerIdUpdateIsStoredByTheServerAndShown() throws Exception {
        signIn("alice", "wonder-7");
        Callerid callerid = open(Callerid.class);
        field(callerid, R.id.edittext_cid).setText("15555550199");
        assertEquals("Caller ID has been updated successfully.", ask(callerid, R.id.bt_callerid));
        // A new Callerid screen shows the stored value, and the details reply confirms that the
        // server kept it.
        assertEquals("15555550199", field(open(Callerid.class), R.id.edittext_cid).getText().toString());
        assertTrue(ask(open(Account.class), R.id.bt_myacdetails).contains("Caller ID: 15555550199"));
        // Changing only the saved password makes the next update fail, so Callerid reads the
        // credentials from preferences on each click.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("PASSWORD1", "wonder-8").commit();
        assertEquals("Invalid username or password.", ask(callerid, R.id.bt_callerid));
        // Pointing the proxy at port 1 makes the connection fail; setProperty returns the old port
        // so it can be restored.
        String port = System.setProperty("http.proxyPort", "1");
        assertEquals("The server could not be reached.", ask(callerid, R.id.bt_callerid));
        System.setProperty("http.proxyPort", port);
    }

    static void assertOpens(Class<? extends Activity> from, int button, Class<?> to) {
        Activity screen = open(from);
        assertEquals(to.getName(), click(screen, button).getComponent().getClassName());
        // Every navigation button also finishes the screen it was pressed on.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyButtonOpensTheScreenItNames() {
        assertOpens(Account.class, R.id.bt_support, Support.class);
        assertOpens(Account.class, R.id.bt_dialpad, Dialpad.class);
        assertOpens(Account.class, R.id.bt_history, History.class);
        assertOpens(Account.class, R.id.bt_callerid, Callerid.class);
        assertOpens(Support.class, R.id.bt_myaccount, Account.class);
        assertOpens(Support.class, R.id.bt_help, Tips_Help.class);
        assertOpens(Support.class, R.id.Button01, About.class);
        assertOpens(Tips_Help.class, R.id.bt_back, Support.class);
        assertOpens(About.class, R.id.bt_back, Support.class);
        assertOpens(Callerid.class, R.id.bt_back, Account.class);
        assertOpens(Dialpad.class, R.id.bt_myaccount, Account.class);
        assertOpens(History.class, R.id.bt_myaccount, Account.class);
        Account account = open(Account.class);
        click(account, R.id.bt_support);
        // Account's support button uses animation_leave as the enter transition, not the fade that
        // the other screens use.
        assertEquals(R.anim.animation_leave, shadowOf(account).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void billingOpensTheBrowserAndContactUsTheMail() {
        Intent browser = click(open(Account.class), R.id.bt_billing);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The bt_billing intent carries its address and the ACTION_VIEW action, which the system
        // hands to a browser.
        assertEquals("http://telco.example/myaccount", browser.getDataString());
        Intent mail = click(open(Support.class), R.id.bt_contactus);
        assertEquals("mailto:support@telco.example", mail.getDataString());
        assertEquals("Telco EX Customer questions", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void callsArePlacedOnlyWithCallPhone() {
        // Without CALL_PHONE, neither the support call button nor the dialpad starts anything, and
        // the dialpad logs nothing to History.
        assertNull(click(open(Support.class), R.id.bt_callsupport));
        Dialpad dialpad = open(Dialpad.class);
        field(dialpad, R.id.et_number).setText("15555550142");
        assertNull(click(dialpad, R.id.bt_call));
        assertEquals(0, ((ListView) open(History.class).findViewById(R.id.lv_history)).getCount());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = click(open(Support.class), R.id.bt_callsupport);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:15555550100", call.getDataString());
    }

    @Test
    public void dialledCallsAreCalledAndListedInHistory() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Dialpad dialpad = open(Dialpad.class);
        // The same Dialpad screen is reused, and each click logs one row and starts one call.
        for (String number : new String[] {"15555550142", "15555550143"}) {
            field(dialpad, R.id.et_number).setText(number);
            assertEquals("tel:" + number, click(dialpad, R.id.bt_call).getDataString());
        }
        ListView history = (ListView) open(History.class).findViewById(R.id.lv_history);
        assertEquals(2, history.getCount());
        // Rows come oldest first as name, number and timestamp, with the name equal to the number
        // and the timestamp starting with the year's leading 20.
        assertTrue(history.getItemAtPosition(0).toString().startsWith("15555550142\n15555550142\n20"));
    }
}
