/*
 * Checks, under Robolectric, the local store's column order that screens read by position, and
 * that each delete method clears only its own table. Rows are built from alternating key/value
 * strings and cursors are flattened to lists of strings, so a whole result compares with one
 * assertEquals.
 */
package com.ixnoria.silklaw.activity;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The local store's rules that the screens read by column position. */
@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

    private final DBController store = new DBController(RuntimeEnvironment.getApplication());

    /**
     * Pairs keys with values from alternating arguments; an odd count throws
     * ArrayIndexOutOfBoundsException when it reaches the value of the last key.
     */
    private static HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Reads each remaining row, column by column, as strings, so any column added or reordered
     * changes the list.
     */
    private static List<List<String>> rows(Cursor cursor) {
        List<List<String>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getString(i));
            }
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void cursorsGiveTheColumnsInTheOrderTheScreensRead() {
        store.insertMessage(row("date", "d", "message", "m", "tox", "t", "fromx", "f", "toname", "tn", "fromname", "fn", "image", "i"), "messages");
        store.insertMyMessage(row("date", "d", "message", "m", "tox", "t", "fromx", "f", "toname", "tn", "fromname", "fn"));
        store.insertVotes(row("name", "n", "percentage", "50%", "status", "3"));
        // The expected order is fromname, toname, date, message, image for readMessage, and
        // fromname, toname, date, message, tox, fromx for readMyMessage.
        assertEquals(Arrays.asList(Arrays.asList("fn", "tn", "d", "m", "i")), rows(store.readMessage("messages")));
        assertEquals(Arrays.asList(Arrays.asList("fn", "tn", "d", "m", "t", "f")), rows(store.readMyMessage()));
        assertEquals(Arrays.asList(Arrays.asList("n", "50%", "3")), rows(store.readVotes()));
    }

    @Test
    public void deletingEmptiesOnlyItsOwnTableAndRowsKeepTheirOrder() {
        store.insertMessage(row("message", "hello"), "messages");
        store.insertMyMessage(row("message", "private"));
        store.insertVotes(row("name", "A"));
        // Deleting before the next inserts shows that the table starts empty again and that C,
        // inserted first, is read back first.
        store.deleteVotes();
        store.insertVotes(row("name", "C"));
        store.insertVotes(row("name", "B"));
        assertEquals("C", store.getAllVotes().get(0).get("name"));
        assertEquals("B", store.getAllVotes().get(1).get("name"));

        store.deleteMessages("messages");
        assertEquals(0, store.getAllMessages().size());
        // Clearing "messages" must leave the private message table untouched, and after both
        // deletes the two votes must remain.
        assertEquals(1, rows(store.readMyMessage()).size());
        store.deleteMyMessages();
        assertEquals(0, rows(store.readMyMessage()).size());
        assertEquals(2, store.getAllVotes().size());
    }
}
