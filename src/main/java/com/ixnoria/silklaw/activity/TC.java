/*
 * Shows the text of raw resource R.raw.term in the mylargeText view of the tc_main layout;
 * cancelPost goes back to Login, forwarding the "sukey" extra it was started with.
 */
package com.ixnoria.silklaw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnoria.silklaw.R;

import java.io.InputStream;
import java.util.HashMap;

public class TC extends AppCompatActivity {
	ProgressDialog prgDialog;
	HashMap<String, String> queryValues;
	private Button b1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tc_main);
		TextView text = findViewById(R.id.mylargeText);

		try (InputStream is = getResources().openRawResource(R.raw.term)) {
			// The buffer is sized by available(), filled with a single read and decoded with the
			// default charset; on any exception the view shows the error line instead.
			byte[] b = new byte[is.available()];
			is.read(b);
			text.setText(new String(b));
		} catch (Exception e) {
			text.setText("Error: can't show terms.");
		}

	}

	public void cancelPost(View view) {
		callHomeActivity(view);
	}

	public void callHomeActivity(View view) {
		String xsukey = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(), Login.class);
		objIntent.putExtra("sukey", xsukey);
		startActivityForResult(objIntent, 0);

	}
}
