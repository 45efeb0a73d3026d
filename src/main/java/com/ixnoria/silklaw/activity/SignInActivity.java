/*
 * Reads a name and an email from the sign_in layout and, when the email is not blank, sets them as
 * FirebaseAuth's current user before replacing itself with MainActivity. The two fields are looked
 * up in onCreate, so signIn, bound to a button, can only work after it has run.
 */
package com.ixnoria.silklaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixnoria.silklaw.R;

/**
 * Signs a user in with a name and an email, then opens MainActivity.
 */
public class SignInActivity extends AppCompatActivity {

    private EditText nameEditText;
    private EditText emailEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        nameEditText = findViewById(R.id.signInName);
        emailEditText = findViewById(R.id.signInEmail);
    }

    public void signIn(View view) {
        String email = emailEditText.getText().toString().trim();
        // Only the email is required; a name that is blank after trimming is still accepted.
        if (email.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.EnterEmail), Toast.LENGTH_LONG).show();
            return;
        }
        FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(nameEditText.getText().toString().trim(), email));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
