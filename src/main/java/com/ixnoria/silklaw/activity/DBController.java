/*
 * Keeps three SQLite tables, each with an autoincrement id followed by text columns, and gives
 * each table insert, delete-all and read operations through shared private helpers. Inserts copy
 * only the listed columns from the given map, so extra keys are ignored and missing keys store
 * null. Every read goes through read, which orders rows by id, and getAll turns that cursor into
 * one map per row keyed by column name. Any version change drops all three tables and recreates
 * them empty.
 */
package com.ixnoria.silklaw.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The local SQLite copies of what the screens sync: the world chat ("messages"), the user's
 * private messages and the votes. Cursors give their columns in the order that BuildTable reads.
 * Built in field initialisers, before the activity has its context, so the constructor only
 * keeps the context.
 */
public class DBController extends SQLiteOpenHelper {

    private static final String MY_MESSAGES = "mymessages";
    private static final String VOTES = "votes";
    // The world chat's first five columns are the ones readMessage gives.
    private static final String[] MESSAGE_COLUMNS = {"fromname", "toname", "date", "message", "image", "tox", "fromx"};
    private static final String[] MY_MESSAGE_COLUMNS = {"fromname", "toname", "date", "message", "tox", "fromx"};
    private static final String[] VOTE_COLUMNS = {"name", "percentage", "status"};

    public DBController(Context applicationcontext) {
        // Version 1; a higher number here makes onUpgrade run on existing installs.
        super(applicationcontext, "silklaw.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createTable(database, "messages", MESSAGE_COLUMNS);
        createTable(database, MY_MESSAGES, MY_MESSAGE_COLUMNS);
        createTable(database, VOTES, VOTE_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS messages");
        database.execSQL("DROP TABLE IF EXISTS " + MY_MESSAGES);
        database.execSQL("DROP TABLE IF EXISTS " + VOTES);
        onCreate(database);
    }

    private void createTable(SQLiteDatabase database, String table, String[] columns) {
        // join puts " TEXT, " between names and the last " TEXT" closes the list: VOTE_COLUMNS
        // gives "CREATE TABLE votes (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, percentage
        // TEXT, status TEXT)".
        database.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(" TEXT, ", columns) + " TEXT)");
    }

    // World chat
    public void insertMessage(HashMap<String, String> queryValues, String table) {
        // The column list is always the seven world-chat columns, so the given table needs every
        // one of them, including image.
        insert(table, MESSAGE_COLUMNS, queryValues);
    }

    public void deleteMessages(String table) {
        // With a null where clause every row of the table is removed.
        getWritableDatabase().delete(table, null, null);
    }

    public Cursor readMessage(String table) {
        // The first five columns are fromname, toname, date, message and image, so cursor index 4
        // is the image.
        return read(table, Arrays.copyOf(MESSAGE_COLUMNS, 5));
    }

    public ArrayList<HashMap<String, String>> getAllMessages() {
        return getAll("messages", MESSAGE_COLUMNS);
    }

    // Private messages
    public void insertMyMessage(HashMap<String, String> queryValues) {
        insert(MY_MESSAGES, MY_MESSAGE_COLUMNS, queryValues);
    }

    public void deleteMyMessages() {
        getWritableDatabase().delete(MY_MESSAGES, null, null);
    }

    public Cursor readMyMessage() {
        return read(MY_MESSAGES, MY_MESSAGE_COLUMNS);
    }

    // Votes
    public void insertVotes(HashMap<String, String> queryValues) {
        insert(VOTES, VOTE_COLUMNS, queryValues);
    }

    public void deleteVotes() {
        getWritableDatabase().delete(VOTES, null, null);
    }

    public Cursor readVotes() {
        return read(VOTES, VOTE_COLUMNS);
    }

    public ArrayList<HashMap<String, String>> getAllVotes() {
        return getAll(VOTES, VOTE_COLUMNS);
    }

    private void insert(String table, String[] columns, HashMap<String, String> queryValues) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            values.put(column, queryValues.get(column));
        }
        getWritableDatabase().insert(table, null, values);
    }

    /** Rows in the order they were stored. */
    private Cursor read(String table, String[] columns) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query(table, columns, null, null, null, null, "id");
    }

    private ArrayList<HashMap<String, String>> getAll(String table, String[] columns) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        Cursor cursor = read(table, columns);
        // An empty table skips the loop and returns an empty list.
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < columns.length; i++) {
                // Indexing by position works because the cursor's columns come back in the order
                // they were requested.
                map.put(columns[i], cursor.getString(i));
            }
            rows.add(map);
        }
        cursor.close();
        return rows;
    }
}
