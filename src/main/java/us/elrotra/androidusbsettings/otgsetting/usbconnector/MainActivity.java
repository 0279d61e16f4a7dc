/*
 * Runs the single home screen. It fills the views, starts the intro on first launch, and keeps
 * three database listeners that store ad unit ids in preferences and prepare interstitial and
 * native ads. Button clicks lead to one of three actions: a delayed OTG capability check, an
 * interstitial followed by the device info screen, or a dialog that opens a store page for a
 * companion app. Results from the intro and the account picker come back through onActivityResult.
 * Feedback typed into the rating dialog is passed to send as an email draft.
 */
package us.elrotra.androidusbsettings.otgsetting.usbconnector;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.google.android.ads.nativetemplates2.TemplateView2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import us.elrotra.androidusbsettings.otgsetting.usbconnector.deviceinfo.MainActivit;

/**
 * Home screen: reports the device model and whether it can act as a USB host, follows cable and
 * device plug events, and loads ad unit ids from the realtime database. The USB receiver is
 * registered in onCreate and unregistered in onDestroy, so the two calls must stay paired. The same
 * holds for the database listeners and the delayed OTG check.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * compa, note and imag are rewritten by usbReceiver on every cable or device event, while
     * devicen is set once in onCreate.
     */
    TextView devicen;
    TextView compa;
    TextView note;
    ImageView imag;
    Button fileb;
    Button infob;
    /**
     * Hidden again on each detach and made visible only when an attach broadcast carries a
     * non-null device; a click opens the device-type chooser.
     */
    Button use;
    String message;
    /**
     * Native ad container; it is made visible only inside the native ad load callback.
     */
    private LinearLayout ln;

    /**
     * Shared by privacy and showaboutUs: each OK handler dismisses whatever this field holds,
     * which is the dialog that method has just created.
     */
    private AlertDialog dialog;

    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionButton fab3;
    private FloatingActionButton fab4;
    private FloatingActionButton fab5;

    /**
     * Progress layout shown when the OTG check is requested and hidden again in both branches of
     * CheckOTGSupport.
     */
    private RelativeLayout pr;
    /**
     * Replaced with a fresh instance on every value change of the interstitial node, so ShowAd and
     * ShowAdThenInfo always act on the latest one.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    /**
     * Null until the interstitial node delivers a value; both ad methods treat null as "show no
     * ad".
     */
    String Admobadunit;
    String Admobadunit2;
    String accountName;
    String adnative;
    String banner;
    /**
     * Read in onCreate with a default of true, so a fresh install starts the intro; set to false
     * only when the intro returns RESULT_OK.
     */
    public static final String PREF_KEY_FIRST_START = "com.heinrichreimersoftware.materialintro.demo.PREF_KEY_FIRST_START";

    /**
     * mRef, mRef1 and mRef2 pair with mListener, mListener1 and mListener2, and onDestroy removes
     * each listener from its own reference.
     */
    private Firebase mRef;
    private Firebase mRef1;
    private Firebase mRef2;
    private Firebase mRef3;
    private ValueEventListener mListener;
    private ValueEventListener mListener1;
    private ValueEventListener mListener2;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * delayed OTG check runs on the UI thread and can touch views.
     */
    private final Handler handler = new Handler();


    /**
     * Snapshot taken once in onCreate; the detach branch of usbReceiver indexes it with
     * currentDevice.
     */
    UsbMassStorageDevice[] massStorageDevices;

    /**
     * Added to the receiver's filter, but usbReceiver has no branch for it, so such a broadcast
     * matches none of its checks.
     */
    private static final String ACTION_USB_PERMISSION = "com.github.mjdev.libaums.USB_PERMISSION";

    String selectedItem = null;


    /**
     * Broadcast whose "connected" extra drives the cable-connected and not-connected texts in
     * usbReceiver.
     */
    String usbStateChangeAction = "android.hardware.usb.action.USB_STATE";

    /**
     * -1 means no device selected; the detach branch closes a mass storage device only when this
     * differs from -1.
     */
    private int currentDevice = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        devicen = findViewById(R.id.devicen);
        compa = findViewById(R.id.compa);
        note = findViewById(R.id.note);

        imag = findViewById(R.id.imag);
        fileb = findViewById(R.id.fileb);
        infob = findViewById(R.id.infob);
        use = findViewById(R.id.use);
        ln = findViewById(R.id.ln);

        pr = findViewById(R.id.pr);

        menuRed = findViewById(R.id.menu_red);
        fab2 = findViewById(R.id.fab2);
        fab3 = findViewById(R.id.fab3);
        fab4 = findViewById(R.id.fab4);
        fab5 = findViewById(R.id.fab5);

        menuRed.setClosedOnTouchOutside(true);

        fab2.setOnClickListener(clickListener);
        fab3.setOnClickListener(clickListener);
        fab4.setOnClickListener(clickListener);
        fab5.setOnClickListener(clickListener);


        fileb.setOnClickListener(this);
        infob.setOnClickListener(this);
        use.setOnClickListener(this);


        // Shows the model name reported by the platform.
        devicen.setText(Build.MODEL);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstStart = prefs.getBoolean(PREF_KEY_FIRST_START, true);


        // The result comes back through onActivityResult under REQUEST_CODE_INTRO, which records
        // completion or finishes this activity.
        if (firstStart) {
            startActivityForResult(new Intent(this, intro.class), REQUEST_CODE_INTRO);
        }


        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(usbStateChangeAction);
        // Registered only after the findViewById calls above, because the receiver writes to
        // compa, note, imag and use as soon as a broadcast arrives; onDestroy must unregister it.
        registerReceiver(usbReceiver, filter);


        massStorageDevices = UsbMassStorageDevice.getMassStorageDevices(this);


        // Runs before the messaging subscription below.
        FirebaseApp.initializeApp(this);


        mRef = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com/interstitial");
        mRef1 = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com/banner");
        mRef2 = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com/native");


        // A value listener fires with the current value and again on every change until onDestroy
        // removes it. Each change stores the new id under "intera" and creates a fresh
        // interstitial. A null value is still written to preferences, but no ad is loaded.
        mListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue yields null when the node has no value, and that null reaches both the
                // preference and the guard below.
                Admobadunit = dataSnapshot.getValue(String.class);


                SharedPreferences.Editor editors = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editors.putString("intera", Admobadunit).apply();

                // A new InterstitialAd is created even for a null id, but ShowAd and
                // ShowAdThenInfo check Admobadunit before touching it.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                if (Admobadunit != null) {

                    mInterstitialAd.setAdUnitId(Admobadunit);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        // Only stores the banner id in preferences under "banner"; no banner is loaded in this
        // class.
        mListener1 = mRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                banner = dataSnapshot.getValue(String.class);


                SharedPreferences.Editor editors = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editors.putString("banner", banner).apply();

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        // Must run after mRef2 is assigned above, since it attaches its listener to that
        // reference.
        call_native_ad();


        // The subscription is requested twice; only the second call attaches a success listener,
        // and that listener's body is empty.
        FirebaseMessaging.getInstance().subscribeToTopic("us.elrotra.androidusbsettings.otgsetting.usbconnector");


        FirebaseMessaging.getInstance().subscribeToTopic("us.elrotra.androidusbsettings.otgsetting.usbconnector")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                });

    }


    /**
     * Attaches the native ad listener: each value change stores the id under "native", builds an
     * AdLoader for that id and requests one ad.
     */
    public void call_native_ad() {

        mListener2 = mRef2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                adnative = dataSnapshot.getValue(String.class);


                SharedPreferences.Editor editors = android.preference.PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editors.putString("native", adnative).apply();

                AdLoader adLoader = new AdLoader.Builder(MainActivity.this, adnative)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                                // On load the container becomes visible and the template view is
                                // bound to the received ad.
                                ln.setVisibility(View.VISIBLE);
                                TemplateView2 template = findViewById(R.id.my_templaten);
                                template.setNativeAd(unifiedNativeAd);


                            }

                        }).build();

                PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
                adLoader.loadAd(publisherAdRequest);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three buttons registered with this in onCreate; the floating menu buttons
        // use clickListener instead.
        switch (v.getId()) {
            case R.id.fileb:

                // The progress layout stays up during the 4000 ms delay until CheckOTGSupport
                // hides it.
                pr.setVisibility(View.VISIBLE);
                // Posted through handler so onDestroy can drop it: a tap at time t runs ShowAd and
                // the check at t + 4 s, unless the activity is destroyed first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowAd();
                        CheckOTGSupport();

                    }
                }, 4000);
                break;
            case R.id.infob:

                // Either shows a loaded interstitial and opens the info screen when it closes, or
                // opens the info screen at once.
                ShowAdThenInfo();

                break;
            case R.id.use:
                showdialoguse();
                break;
            default:
                break;
        }
    }


    private void privacy() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.copyright, null);
        builder.setView(dialogLayout);
        Button okbt = dialogLayout.findViewById(R.id.okbt);

        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showaboutUs() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.about, null);
        builder.setView(dialogLayout);
        Button okbt = dialogLayout.findViewById(R.id.okbt);
        TextView appn = dialogLayout.findViewById(R.id.appn);
        TextView ver = dialogLayout.findViewById(R.id.ver);
        appn.setText(R.string.app_name);
        // The version text is a fixed string, not read from the package.
        ver.setText("1.0");

        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Offers two device types; OK opens the store page of the app that matches the selected type.
     */
    public void showdialoguse() {
        selectedItem = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose the type of your device");

        final String[] deviceTypes = {"usb", "external camera"};
        // -1 means no entry is preselected, so selectedItem stays null until the user taps one.
        int checkedItem = -1;

        builder.setSingleChoiceItems(deviceTypes, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // which indexes deviceTypes: 0 gives "usb" and 1 gives "external camera".
                selectedItem = deviceTypes[which];

            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // selectedItem is reset each time the dialog opens, so OK without a choice does
                // nothing.
                if (selectedItem != null) {


                    // The comparisons must match the entries of the deviceTypes array exactly.
                    if (selectedItem.equals("usb")) {
                        String url = "https://play.google.com/store/apps/details?id=us.usbotgfilemanager.usb.otg.filemanagerandroid";

                        openlink(url);


                    } else if (selectedItem.equals("external camera")) {
                        String url = "https://play.google.com/store/apps/details?id=us.endoscopeappforandroid.endoscopecamera.borescopecamera.inspectioncamera";

                        openlink(url);

                    }
                }


            }
        });
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton("Cancel", null);


        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Hands the URL to any activity that handles ACTION_VIEW for that URI.
     */
    public void openlink(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Called in the same pass as the exit prompt, so each back press also builds and shows a
        // rating dialog.
        rate();
    }


    /**
     * With an id present it shows a loaded interstitial, or else requests a load and logs; without
     * an id it does nothing.
     */
    public void ShowAd() {

        if (Admobadunit != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }


            // setAdListener replaces any earlier listener, including the one set by
            // ShowAdThenInfo, so the close behavior follows whichever method ran last.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    // Preload the next interstitial once this one is closed.
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        }

    }



    /**
     * Three cases. With no id it opens the info screen directly. With an id and no loaded ad it
     * opens the info screen at once and starts a load. With a loaded ad it shows the ad and opens
     * the info screen from onAdClosed.
     */
    public void ShowAdThenInfo() {
        if (Admobadunit != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // The info screen opens before the new load request, so the user is not kept
                // waiting for the ad.
                gotoinfo();
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    // Open the device info screen, then preload the next interstitial.

                    gotoinfo();

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        } else {
            gotoinfo();
        }

    }

    /**
     * Starts MainActivit with no extras.
     */
    public void gotoinfo() {
        Intent intent = new Intent(MainActivity.this, MainActivit.class);
        startActivity(intent);

    }

    public void CheckOTGSupport() {
        // String.valueOf of a boolean yields exactly "true" or "false", so exactly one of the two
        // branches below runs.
        final String isOtg = String.valueOf(this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST));

        // Both branches hide the progress layout before building their dialog.
        if (isOtg.equals("false")) {
            pr.setVisibility(View.GONE);

            new FancyGifDialog.Builder(MainActivity.this)
                    .setTitle("Sorry!")
                    .setMessage("Your device not support OTG technology")
                    .setPositiveBtnBackground("#009688")
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.checkerror)

                    .isCancellable(false)
                    .build();


        }

        if (isOtg.equals("true")) {
            pr.setVisibility(View.GONE);
            new FancyGifDialog.Builder(MainActivity.this)
                    .setTitle("congratulations")
                    .setMessage("Your device support OTG technology")
                    .setPositiveBtnBackground("#009688")
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.donecheck)

                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    })
                    .build();
        }


    }


    /**
     * Handles the floating menu buttons; the dialog and share cases close the menu with animation
     * afterwards.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.fab2:

                    // Reopens the intro with startActivity rather than for a result, so finishing
                    // it does not change the first-start preference, and the menu is left open.
                    Intent intent = new Intent(MainActivity.this, intro.class);
                    startActivity(intent);

                    break;
                case R.id.fab3:

                    privacy();

                    menuRed.close(true);
                    break;
                case R.id.fab4:

                    showaboutUs();

                    menuRed.close(true);

                    break;

                case R.id.fab5:

                    // Sends plain text with the store link through the system share flow.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT,
                            "Hey check out my app at: https://play.google.com/store/apps/details?id=us.elrotra.androidusbsettings.otgsetting.usbconnector");
                    share.setType("text/plain");
                    startActivity(share);
                    menuRed.close(true);
                    break;

            }
        }
    };




    /**
     * Turns USB broadcasts into text, color and icon updates; each action takes at most one
     * branch, and any other action falls through unchanged.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (usbStateChangeAction.equals(action)) {

                Bundle bundle = intent.getExtras();
                // getBoolean returns false when the extra is missing, which takes the
                // not-connected branch.
                if (bundle.getBoolean("connected")) {

                    compa.setText("USB Cable Connected");
                    note.setText("usb cable detected");
                    compa.setTextColor(Color.parseColor("#0A520C"));
                    imag.setImageResource(R.drawable.ic_usb_vert_24dp);
                } else {

                    compa.setText("USB not Connected");
                    note.setText("connect your device with usb");
                    compa.setTextColor(Color.parseColor("#A80A0A"));
                    imag.setImageResource(R.drawable.ic_usb_black_24dp);
                }

            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {


                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                Log.d("main", "USB device attached");




                // The UI changes only when the broadcast carries a device.
                if (device != null) {

                    // Either name can be null, and string concatenation renders a null name as the
                    // text "null".
                    compa.setText(device.getManufacturerName() + " " + device.getProductName() + " connected");
                    note.setText("click the button below to explorer");
                    compa.setTextColor(Color.parseColor("#0A520C"));
                    imag.setImageResource(R.drawable.ic_usb_vert_24dp);
                    use.setVisibility(View.VISIBLE);

                }

            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {

                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // The not-connected state is restored and use is hidden even when the intent
                // carries no device.
                compa.setText("USB not Connected");
                note.setText("connect your device with usb");
                compa.setTextColor(Color.parseColor("#A80A0A"));
                imag.setImageResource(R.drawable.ic_usb_black_24dp);
                use.setVisibility(View.GONE);

                Log.d("main", "USB device detached");

                // Closes the entry of the onCreate snapshot at index currentDevice only if a
                // device came with the broadcast and an index is set.
                if (device != null && currentDevice != -1) {
                    UsbMassStorageDevice usbMassStorageDevice = massStorageDevices[currentDevice];
                    usbMassStorageDevice.close();
                }
            }
        }
    };


    /**
     * Builds and shows a non-cancelable rating dialog whose feedback form output goes to send.
     */
    public void rate() {
        Drawable myDrawable = getResources().getDrawable(R.drawable.ic_phone_android);
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4)
                .icon(myDrawable)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.cardview_background_dark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=us.elrotra.androidusbsettings.otgsetting.usbconnector")
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        // The submitted feedback text becomes the email body in send.
                        send(feedback);
                    }
                }).build();
        ratingDialog.show();
        // Cancel flags are set after show, so neither an outside touch nor back dismisses the
        // dialog.
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setCancelable(false);
    }

    /**
     * Same as rate apart from the negative button color.
     */
    public void rate2() {
        Drawable myDrawable = getResources().getDrawable(R.drawable.ic_phone_android);
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4)
                .icon(myDrawable)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimaryDark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=us.elrotra.androidusbsettings.otgsetting.usbconnector")
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        ratingDialog.show();
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setCancelable(false);
    }


    /**
     * Request codes matched in onActivityResult; REQUEST_CODE_INTRO must equal the code passed to
     * startActivityForResult in onCreate.
     */
    private static final int REQUEST_CODE = 1;
    public static final int REQUEST_CODE_INTRO = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                // On success it stores the chosen account name and sends message as feedback.
                if (resultCode == RESULT_OK) {

                    accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    send(message);
                }
                break;
            case REQUEST_CODE_INTRO:
                // Only RESULT_OK marks the intro as done. Any other result, such as leaving the
                // intro with back, keeps the flag true and finishes this activity, so the intro
                // runs again on the next launch.
                if (resultCode == RESULT_OK) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(PREF_KEY_FIRST_START, false)
                            .apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(PREF_KEY_FIRST_START, true)
                            .apply();
                    finish();
                }
                break;
        }
    }


    /**
     * Prepares a mail draft whose subject is the package name, then lets the user pick an email
     * client through a chooser.
     */
    public void send(String message) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:feedback@mail.example"));
        email.putExtra(Intent.EXTRA_SUBJECT, "us.elrotra.androidusbsettings.otgsetting.usbconnector");
        // The body is the feedback text, then twelve newlines, then the store link.
        email.putExtra(Intent.EXTRA_TEXT, message + "\n\n\n\n\n\n\n\n\n\n\n\n" + "https://play.google.com/store/apps/details?id=us.elrotra.androidusbsettings.otgsetting.usbconnector");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(usbReceiver);
        // A null token removes every pending callback and message, including a queued OTG check.
        handler.removeCallbacksAndMessages(null);
        mRef.removeEventListener(mListener);
        mRef1.removeEventListener(mListener1);
        mRef2.removeEventListener(mListener2);
    }




}
