// Stand-in for Firebase's DatabaseReference (not served by the registries here): a type only, as the app calls none
// of its members.
package com.google.firebase.database;

public class DatabaseReference {
}
