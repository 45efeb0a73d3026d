/*
 * Inflates plain_screen and sends the user back to MainActivity, carrying over the "sukey" extra
 * it was started with; cancelPost and callHomeActivity take a View, so a layout can wire them as
 * button clicks.
 */
package com.ixnoria.silklaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.silklaw.R;

/**
 * A plain screen with its title (the activity's label) and a button home, passing "sukey" on.
 */
public class PlainScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
    }

    public void cancelPost(View view) {
        callHomeActivity(view);
    }

    public void callHomeActivity(View view) {
        // This is null when the starting intent had no "sukey", and it is then forwarded as null.
        String xsukey = getIntent().getStringExtra("sukey");
        Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
        objIntent.putExtra("sukey", xsukey);
        startActivityForResult(objIntent, 0);
    }
}
