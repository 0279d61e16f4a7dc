/*
 * Robolectric tests drive MainActivity through its buttons, broadcasts, back key and dialogs, and
 * check what it shows, starts and stores. Two kinds of state carry between steps: the Firebase
 * stub's values, which emptyDatabase clears, and the default SharedPreferences, which hold the
 * first-start flag and the ad ids. Helpers flatten view trees, read the visible text of a dialog,
 * click dialog items by label, and find the newest open dialog of a type. Most tests start from
 * home(), which marks the intro as done; the two intro tests build MainActivity without it, so the
 * intro is requested.
 */
package us.elrotra.androidusbsettings.otgsetting.usbconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.firebase.client.Firebase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.elrotra.androidusbsettings.otgsetting.usbconnector.deviceinfo.MainActivit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The stub keeps one value per exact URL string, so DATABASE plus a path must match the
     * address the activity listens on, character for character.
     */
    private static final String DATABASE = "https://YOUR_PROJECT_ID.firebaseio.com/";
    /**
     * Prefix of the store link that the share text must end with, followed by the app's package
     * name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The stub's value map is static, so a value left by one test would otherwise reach the next
     * activity as soon as it registers a listener. Setting null also notifies any listener that is
     * still registered.
     */
    @Before
    public void emptyDatabase() {
        for (String path : new String[] {"interstitial", "banner", "native"}) {
            new Firebase(DATABASE + path).setValue(null);
        }
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** The home screen after the intro has been completed once. */
    private ActivityController<MainActivity> home() {
        // Written before buildActivity so that onCreate already reads the intro as completed and
        // starts no intro.
        prefs().edit().putBoolean(MainActivity.PREF_KEY_FIRST_START, false).apply();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Pre-order list that includes the root and every descendant, whatever its visibility.
     */
    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * Each shown TextView adds its text and then '\n', in tree order. A dialog with a title and a
     * message therefore reads "title\nmessage\n...", which the startsWith checks rely on. isShown
     * also needs every ancestor to be visible.
     */
    private static String shown(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                text.append(((TextView) view).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * Matches the first TextView, Buttons included, whose whole text equals the label. Idling the
     * main looper runs posted work, such as dismiss listeners and activity starts, before the
     * caller asserts anything. If no view matches, it fails with the dialog's visible text.
     */
    private static void click(Dialog dialog, String label) {
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + shown(dialog));
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, or a NullPointerException if
     * the id is absent from the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the newest dialog back and skips those already dismissed. After a top dialog
     * closes, the one still open beneath it is found. isInstance also lets subclasses match.
     */
    private static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Idling lets the activity's registered receiver run onReceive before the test asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsModelAndUnregistersItsReceiverOnDestroy() {
        ActivityController<MainActivity> home = home();
        Intent cable = new Intent("android.hardware.usb.action.USB_STATE");

        assertEquals(Build.MODEL, text(home.get(), R.id.devicen));
        // Exactly one receiver is registered for the cable-state action while home is alive, and
        // none remain after destroy.
        assertEquals(1, shadowOf(app).getReceiversForIntent(cable).size());
        home.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(cable).isEmpty());
    }

    @Test
    public void completedIntroIsNotShownAgain() {
        // The preferences are fresh here, so the first-start flag is unset and the intro is
        // started for a result.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE_INTRO, opened.requestCode);

        intro screen = Robolectric.buildActivity(intro.class, opened.intent).setup().get();
        screen.findViewById(R.id.start).performClick();
        assertTrue(screen.isFinishing());
        // The result is handed back by hand: the two activities were built separately, so nothing
        // delivers intro's result to home.
        shadowOf(home).receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);

        assertFalse(home.isFinishing());
        // Read with default true, so false proves the flag was written, not just absent.
        assertFalse(prefs().getBoolean(MainActivity.PREF_KEY_FIRST_START, true));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivityForResult());
    }

    @Test
    public void leavingIntroClosesHomeAndShowsItAgainNextLaunch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        intro screen = Robolectric.buildActivity(intro.class, opened).setup().get();
        // Back finishes intro without setResult, so home receives the default RESULT_CANCELED and
        // finishes itself.
        screen.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(home).receiveResult(opened, shadowOf(screen).getResultCode(), null);

        assertTrue(home.isFinishing());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag stayed set, so the next launch requests the intro again.
        assertNotNull(shadowOf(next).getNextStartedActivityForResult());
    }

    @Test
    public void otgCheckReportsUsbHostSupport() {
        // Each pass builds a new home after the feature is set, so both the supported and the
        // unsupported dialog are checked.
        for (boolean host : new boolean[] {true, false}) {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, host);
            MainActivity home = home().get();
            home.findViewById(R.id.fileb).performClick();
            assertEquals(View.VISIBLE, home.findViewById(R.id.pr).getVisibility());

            // Moving the paused looper's clock on by 4 s runs the delayed check; the test thus
            // requires that delay to be at most 4 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(View.GONE, home.findViewById(R.id.pr).getVisibility());
            Dialog result = ShadowDialog.getLatestDialog();
            // The dialog's title line comes first, then its message, so the expected text begins
            // with both.
            assertTrue(shown(result).startsWith(host
                    ? "congratulations\nYour device support OTG technology"
                    : "Sorry!\nYour device not support OTG technology"));
            for (View view : views(result.getWindow().getDecorView())) {
                if (view instanceof ImageView) {
                    // getCreatedFromResId shows which drawable resource the image was loaded from.
                    assertEquals(host ? R.drawable.donecheck : R.drawable.checkerror,
                            shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
                }
            }
            click(result, "Ok");
            assertFalse(result.isShowing());
        }

        // Destroying home before the delay ends must add no dialog, so the count of shown dialogs
        // stays unchanged.
        ActivityController<MainActivity> left = home();
        left.get().findViewById(R.id.fileb).performClick();
        int shownBefore = ShadowDialog.getShownDialogs().size();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shownBefore, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void deviceInfoOpensAtOnceWithoutAnAd() {
        MainActivity home = home().get();
        home.findViewById(R.id.infob).performClick();
        // With the database emptied there is no interstitial unit, so device info starts at once
        // with no ad first.
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivit.class.getName(), info.getComponent().getClassName());

        String shown = text(Robolectric.buildActivity(MainActivit.class, info).setup().get(), R.id.info);
        for (String value : new String[] {Build.MODEL, Build.MANUFACTURER, Build.BRAND,
                Build.VERSION.RELEASE, "API level: " + Build.VERSION.SDK_INT}) {
            assertTrue(shown, shown.contains(value));
        }
    }

    @Test
    public void loadedInterstitialShowsBeforeDeviceInfoAndOtgResult() {
        // Set before home is built, so the stub delivers the unit to the activity's listener at
        // registration and the interstitial loads.
        new Firebase(DATABASE + "interstitial").setValue("unit-1");
        MainActivity home = home().get();

        home.findViewById(R.id.infob).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Closing the ad calls onAdClosed, and only then is device info started.
        click(ad, "Ad (unit-1): close");
        assertEquals(MainActivit.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.fileb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest-first, the OTG result is last and the ad just before it. A second ad with the
        // same unit therefore appeared after the first one closed.
        assertTrue(shown(dialogs.get(dialogs.size() - 2)).contains("Ad (unit-1)"));
    }

    @Test
    public void remoteAdConfigIsStoredAndShowsTheNativeAd() {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        // The native ad area stays hidden until a native unit arrives.
        assertEquals(View.GONE, home.findViewById(R.id.ln).getVisibility());

        new Firebase(DATABASE + "interstitial").setValue("i-1");
        new Firebase(DATABASE + "banner").setValue("b-1");
        new Firebase(DATABASE + "native").setValue("n-1");
        // The second banner value replaces the first, so only the latest value per path is stored.
        // The interstitial value is kept under the key "intera".
        new Firebase(DATABASE + "banner").setValue("b-2");
        assertEquals("i-1", prefs().getString("intera", null));
        assertEquals("b-2", prefs().getString("banner", null));
        assertEquals("n-1", prefs().getString("native", null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ln).getVisibility());
        // The template stub shows the headline that the loader stub builds, "Ad (" + unit + ")".
        assertEquals("Ad (n-1)", text(home, R.id.my_templaten));

        // After destroy, new values no longer reach home's listeners, so the stored ids keep their
        // last values.
        controller.pause().stop().destroy();
        for (String path : new String[] {"interstitial", "banner", "native"}) {
            new Firebase(DATABASE + path).setValue("after");
        }
        assertEquals("i-1", prefs().getString("intera", null));
        assertEquals("b-2", prefs().getString("banner", null));
        assertEquals("n-1", prefs().getString("native", null));
    }

    @Test
    public void usbEventsSwitchTheStatusAndTheUseButton() {
        MainActivity home = home().get();
        // The cable state comes from the boolean extra "connected"; the expected colour has full
        // alpha.
        broadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        assertEquals("USB Cable Connected", text(home, R.id.compa));
        assertEquals(0xFF0A520C, ((TextView) home.findViewById(R.id.compa)).getCurrentTextColor());
        broadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", false));
        assertEquals("USB not Connected", text(home, R.id.compa));
        assertEquals("connect your device with usb", text(home, R.id.note));

        // The status text joins the manufacturer and product names given here, "Acme" and "Stick".
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, "Acme", "Stick",
                "1.0", new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        assertEquals("Acme Stick connected", text(home, R.id.compa));
        assertEquals(View.VISIBLE, home.findViewById(R.id.use).getVisibility());

        // Detaching the same device puts back the not-connected text and hides the use button.
        broadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        assertEquals("USB not Connected", text(home, R.id.compa));
        assertEquals(View.GONE, home.findViewById(R.id.use).getVisibility());
    }

    @Test
    public void useOpensTheChosenStoreLinkAndNothingWithoutAChoice() {
        MainActivity home = home().get();
        home.findViewById(R.id.use).performClick();
        AlertDialog choose = shownDialog(AlertDialog.class);
        assertTrue(shown(choose).contains("Choose the type of your device"));
        ListView list = choose.getListView();
        // Selects list position 1, whose store link ends with the package checked below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(choose, "OK");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("id=us.endoscopeappforandroid.endoscopecamera.borescopecamera.inspectioncamera"));

        home.findViewById(R.id.use).performClick();
        // OK with no item chosen starts nothing.
        click(shownDialog(AlertDialog.class), "OK");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuOpensIntroPrivacyAboutAndShare() {
        MainActivity home = home().get();
        // Opening the intro from the menu leaves the first-start flag false.
        home.findViewById(R.id.fab2).performClick();
        assertEquals(intro.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean(MainActivity.PREF_KEY_FIRST_START, true));

        home.findViewById(R.id.fab3).performClick();
        AlertDialog privacy = shownDialog(AlertDialog.class);
        assertTrue(shown(privacy).contains(home.getString(R.string.privacy_note)));
        click(privacy, "OK");
        assertFalse(privacy.isShowing());

        home.findViewById(R.id.fab4).performClick();
        AlertDialog about = shownDialog(AlertDialog.class);
        // The about text is the app name, then "1.0", each on its own line.
        assertTrue(shown(about).startsWith(home.getString(R.string.app_name) + "\n1.0\n"));
        click(about, "OK");
        assertFalse(about.isShowing());

        home.findViewById(R.id.fab5).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "us.elrotra.androidusbsettings.otgsetting.usbconnector"));
    }

    @Test
    public void backAsksToExitAndLowRatingFeedbackIsMailed() {
        MainActivity home = home().get();
        // Back brings up the exit dialog and a rating dialog above it.
        home.onBackPressed();
        RatingDialog rating = shownDialog(RatingDialog.class);
        // A one-star rating with feedback, once submitted, starts an email chooser instead of a
        // store link.
        rating.getRatingBarView().setRating(1);
        ((EditText) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("too slow");
        rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // createChooser carries the wrapped email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@mail.example", email.getDataString());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("too slow\n"));

        // The rating dialog has closed, so the exit dialog is now the newest one still open.
        AlertDialog exit = shownDialog(AlertDialog.class);
        assertTrue(shown(exit).contains("Do you want to Exit?"));
        click(exit, "No");
        assertFalse(home.isFinishing());
        home.onBackPressed();
        click(shownDialog(AlertDialog.class), "Yes");
        assertTrue(home.isFinishing());
    }
}
