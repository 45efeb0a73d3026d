// Stand-in for Firebase's StorageReference (not served by the registries here): a type only, as the app calls none
// of its members.
package com.google.firebase.storage;

public class StorageReference {
}
