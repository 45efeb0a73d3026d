package com.ixnoria.silklaw.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * The spinners' selection listener: shows the selected item in a short toast.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Toast.makeText(parent.getContext(), String.valueOf(parent.getItemAtPosition(pos)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
