package com.ixnoria.silklaw.activity;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnoria.silklaw.R;

/**
 * Every stored lawyer with its share of the votes, drawn as MainActivity draws its top three.
 */
public class ViewLawyerDatabase extends PlainScreenActivity {

    DBController controller = new DBController(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuildTableVotes();
    }

    /** How many of the stored votes are shown. */
    int maxRows() {
        return Integer.MAX_VALUE;
    }

    private void BuildTableVotes() {
        Cursor cursor = controller.readVotes();
        LinearLayout tableLayout = findViewById(R.id.linearLayout3);
        // Name and percentage; the status column is left out as on the home screen.
        for (int row = 0; row < maxRows() && cursor.moveToNext(); row++) {
            LinearLayout line = new LinearLayout(this);
            line.setGravity(Gravity.CENTER);
            line.setBackgroundColor(Color.BLUE);
            for (int col = 0; col < 2; col++) {
                TextView tv = new TextView(this);
                tv.setTextSize(18);
                tv.setPadding(5, 10, 5, 10);
                tv.setTextColor(Color.WHITE);
                tv.setText(cursor.getString(col));
                line.addView(tv);
            }
            tableLayout.addView(line);
        }
        cursor.close();
    }
}
