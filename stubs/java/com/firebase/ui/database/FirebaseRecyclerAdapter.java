// Stand-in for firebase-ui's FirebaseRecyclerAdapter (not served by the registries here): a type only,
// as the app calls none of its members.
package com.firebase.ui.database;

public class FirebaseRecyclerAdapter<T, VH> {
}
