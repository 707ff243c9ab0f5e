/*
 * Only inflates its layout and assigns the preferences handle in onCreate. No request, list or
 * listener is set up.
 */
package com.Valsavex.Main.scrm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows activity_spec_custom_services and opens the same "session" preferences ServiceIdName uses.
 */
public class SpecCustomServices extends AppCompatActivity {

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spec_custom_services);

        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
    }
}
