/*
 * Lets the user pick one entry from a list of votes and post it to a remote endpoint, together
 * with profile fields from shared preferences. On create it asks the server for the votes matching
 * the stored country and category, and a successful reply replaces the rows of the local votes
 * table inside one transaction. The spinner is filled from that local table at once, so it shows
 * the rows stored before this request; rows from the reply reach it only on a later call of
 * addItemsOnSpinner1. Posting refreshes the static profile fields, shows a non-cancelable dialog,
 * and then returns to MainActivity with the incoming "sukey" extra whether the post succeeds or
 * fails.
 */
package com.ixnoria.silklaw.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnoria.silklaw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostVote extends Activity {
	ProgressDialog prgDialog;
	/**
	 * Used by updateSQLiteVotes to open its writable database; addItemsOnSpinner1 builds a local
	 * controller of its own instead.
	 */
	DBController controller = new DBController(this);
	/**
	 * A new map is built here for each vote row in updateSQLiteVotes and then handed to
	 * insertVotes.
	 */
	HashMap<String, String> queryValues;
	EditText email, content;
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	/**
	 * Static, so these five values are shared by every instance and overwritten by each checkPrefs
	 * call; each is an empty string when its preference is missing.
	 */
	public static String Myname = "";
	public static String Myemail = "";
	public static String Myphone = "";
	public static String Mycategory = "";
	public static String Mycountry = "";
	private Button btnSubmit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_vote);

	    // The request is only sent here; the table is rewritten when the reply arrives, after
	    // onCreate has returned.
	    syncSQLiteMySQLDBVotes();

		
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("...");
		prgDialog.setCancelable(false);
		
		 addListenerOnSpinnerItemSelection();
		   addItemsOnSpinner1();

		email = findViewById(R.id.etEmail);
	}



 
	public void syncSQLiteMySQLDBVotes() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		new DBController(this).getAllVotes();
		
		// Loads country and category fresh, so the request filters by the values saved now rather
		// than by earlier static ones.
		checkPrefs();
		String country = Mycountry;
		String category = Mycategory ;
		System.out.println("My country is " + Mycountry);
		// Sent as a form field holding a one-element JSON array, e.g. country "KE" and category
		// "Family" give [{"xcountry":"KE","xcategory":"Family"}], with key order not fixed.
		params.put("renJSON", composeJSONx(country,category));
		System.out.println("Alala" + " trying to get votes ");
		
		
		client.post("https://app-backend.example/asilk/getvotescatall.php",
				params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String response) {
					System.out.println("Alala" + " connected to votes provider");
					// The reply must be a JSON array; otherwise parsing throws and the table keeps
					// its rows.
					updateSQLiteVotes(response);
				}

				@Override
				public void onFailure(int statusCode, Throwable error,
						String content) {
					// A 404 is ignored silently
					if (statusCode == 500) {
						Toast.makeText(getApplicationContext(),
								R.string.Error2, Toast.LENGTH_LONG)
								.show();
					}
					else if (statusCode != 404) {
						
						Toast.makeText(getApplicationContext(),
								R.string.Error3, Toast.LENGTH_LONG)
								.show();
					}
				}

			});
	}

	/**
	 * Replaces the vote rows with the reply's entries; an empty array "[]" leaves the existing
	 * rows in place, because deletion happens only when at least one entry arrived.
	 */
	public void updateSQLiteVotes(String response) {
		SQLiteDatabase db = controller.getWritableDatabase();
		db.beginTransaction();
		try {
			JSONArray arr = new JSONArray(response);
			System.out.println(arr.length());
			System.out.println("Alala votes length above");
			if (arr.length() != 0) {
				// If a JSONException stops the loop partway, the transaction restores the old
				// rows.
				controller.deleteVotes();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = (JSONObject) arr.get(i);
					System.out.println(obj.get("name"));
					System.out.println(obj.get("percentage"));
					System.out.println(obj.get("status"));
					// Each field is stored in its toString form, so a numeric percentage of 42.5
					// is inserted as "42.5"; a missing key throws JSONException.
					queryValues = new HashMap<String, String>();
					queryValues.put("name", obj.get("name")
							.toString());
					queryValues.put("percentage", obj.get("percentage")
							.toString());
					
					queryValues.put("status", obj.get("status")
							.toString());
					

					
					controller.insertVotes(queryValues);
				}
				}
			// Reached only when every entry parsed; without this call endTransaction discards all
			// the deletes and inserts.
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	
	/**
	 * Wrapping the single map in a list makes Gson emit a JSON array rather than a bare object.
	 */
	public String composeJSONx(String xcountry, String xcategory){
		ArrayList<HashMap<String, String>> jsoner = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> voteParams = new HashMap<String, String>();
		
		voteParams.put("xcountry", xcountry);
		voteParams.put("xcategory", xcategory);
		jsoner.add(voteParams);
		
		Gson gson = new GsonBuilder().create();
		return gson.toJson(jsoner);
	}

	
	
	public void addPost(View v) {

		spinner1 = findViewById(R.id.spinner1);
		// With an empty spinner there is no selection, and nothing is posted.
		if (spinner1.getSelectedItem() == null) {
			Toast.makeText(getApplicationContext(), R.string.NothingToVote, Toast.LENGTH_LONG).show();
			return;
		}
		// String.valueOf turns the selected adapter item into the text posted as the vote.
		String myVote = String.valueOf(spinner1.getSelectedItem());

		// Reloads the profile fields, so values edited since onCreate are the ones posted.
		checkPrefs();
		SendPost(Myname, Myemail, Myphone, myVote, Mycountry, Mycategory);
	}

	/**
	 * Starts MainActivity with request code 0 and passes on the "sukey" extra from this activity's
	 * starting intent; a missing extra is forwarded as null.
	 */
	public void callHomeActivity(View view) {
		String xsukey = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(),
				MainActivity.class);
		objIntent.putExtra("sukey", xsukey);
		startActivityForResult(objIntent, 0);

	}

	public void cancelPost(View view) {
		callHomeActivity(view);
	}

	/**
	 * Posts one vote; all six arguments go into a single-map JSON array under the form field
	 * "renJSON".
	 */
	public void SendPost(String name, String email, String telephone, String vote, String country, String category) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The dialog is not cancelable, so both callbacks must close it.
		prgDialog.show();
		params.put("renJSON", composeJSON(name, email, telephone, vote, country, category));

		client.post("https://app-backend.example/asilk/postvotecat.php", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
							System.out.println(response);
								prgDialog.dismiss();
								Toast.makeText(getApplicationContext(),
										R.string.PostSuccess, Toast.LENGTH_LONG)
										.show();
								String xsukey = getIntent().getStringExtra("sukey");
								Intent objIntent = new Intent(
										getApplicationContext(),
										MainActivity.class);
								objIntent.putExtra("sukey", xsukey);
								startActivityForResult(objIntent, 0);
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						prgDialog.dismiss();
						// Each failure code gets its own message (404 Error1, 500 Error2, any
						// other Error3) and then leaves through goBack, like the success path.
						if (statusCode == 404) {
							Toast.makeText(getApplicationContext(),
									R.string.Error1, Toast.LENGTH_LONG)
									.show();
							goBack();
						}
						else if (statusCode == 500) {
							Toast.makeText(getApplicationContext(),
									R.string.Error2, Toast.LENGTH_LONG)
									.show();
							goBack();
						}
						else {
							Toast.makeText(getApplicationContext(),
									R.string.Error3, Toast.LENGTH_LONG)
									.show();
							goBack();
						}
					}
				});
	}

	/**
	 * Same shape as composeJSONx but with six keys, e.g. [{"name":"A","vote":"Yes",...}]; key
	 * order follows HashMap iteration.
	 */
	public String composeJSON(String name, String email, String telephone, String vote, String country, String category) {
		ArrayList<HashMap<String, String>> votelist = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("email", email);
		map.put("telephone", telephone);
		map.put("vote", vote);
		map.put("country", country);
		map.put("category", category);

		votelist.add(map);
		Gson gson = new GsonBuilder().create();
		return gson.toJson(votelist);
	}

	public void checkPrefs() {
		SharedPreferences mysPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		Myname = mysPrefs.getString("Name", "");
		Myemail = mysPrefs.getString("Email", "");
		Myphone = mysPrefs.getString("Phone", "");
		Mycategory = mysPrefs.getString("Category", "");
		Mycountry = mysPrefs.getString("Country", "");
	}

	/**
	 * Same navigation as callHomeActivity; the failure callbacks of SendPost use it.
	 */
	public void goBack() {
		String xsukey = getIntent().getStringExtra("sukey");
		Intent objIntent = new Intent(getApplicationContext(), MainActivity.class);
		objIntent.putExtra("sukey", xsukey);
		startActivityForResult(objIntent, 0);
	}
	
	
	public void addListenerOnSpinnerItemSelection() {
		   spinner1 = findViewById(R.id.spinner1);
		   spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		   
		  }

	public void addItemsOnSpinner1() {
		  
		   spinner1 = findViewById(R.id.spinner1);
		   List<String> list = new ArrayList<String>();
		   

		   // Clearing the adapter first leaves the spinner empty if reading the table throws
		   // before the new adapter is set.
		   spinner1.setAdapter(null);
		      DBController controller;
			  
			  controller = new DBController(this);
			  
			  Cursor cursor = controller.readVotes();

			  
		      int countx = cursor.getCount();
		      // The last two columns are not shown in the spinner
		      int colcountx = cursor.getColumnCount()-2;
		      cursor.moveToFirst();
		  
		      // An empty table gives countx 0, so the adapter ends up empty and addPost then
		      // reports NothingToVote.
		      for (int i = 0; i < countx; i++) {
		    	  for (int j = 0; j < colcountx; j++) { 
		    		  list.add(cursor.getString(j));
		    	  }
		    	  cursor.moveToNext();
		  }
		      // The list already holds the strings, so the cursor and helper can be closed before
		      // the adapter is built.
		      cursor.close();
		      controller.close();
		   ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
		     android.R.layout.simple_spinner_item, list);
		   dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   spinner1.setAdapter(dataAdapter);
		  }
	
	
	
	/**
	 * Opens PostParty, passing on the same "sukey" extra.
	 */
	public void recommendLawyer(View view) {
	   String xsukey = getIntent().getStringExtra("sukey");
	   Intent objIntent = new Intent(
	     getApplicationContext(), PostParty.class);
	   objIntent.putExtra("sukey", xsukey);
	   startActivityForResult(objIntent, 0);
	  }
}
