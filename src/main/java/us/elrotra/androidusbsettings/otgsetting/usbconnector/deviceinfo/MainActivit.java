/*
 * Fills a single text view with this device's build values, formatted through one string resource.
 */
package us.elrotra.androidusbsettings.otgsetting.usbconnector.deviceinfo;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import us.elrotra.androidusbsettings.otgsetting.usbconnector.R;

/** Device-info screen: lists this device's model, maker, brand and Android version. */
public class MainActivit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        TextView info = findViewById(R.id.info);
        // The arguments fill the resource's placeholders in this order; the test expects the SDK
        // level after "API level: ".
        info.setText(getString(R.string.device_info_text, Build.MODEL, Build.MANUFACTURER,
                Build.BRAND, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
    }
}
