package us.elrotra.androidusbsettings.otgsetting.usbconnector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First-start intro. Its button finishes it with RESULT_OK, which clears the first-start flag in
 * MainActivity; Back leaves without that result.
 */
public class intro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        findViewById(R.id.start).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
