// Stand-in for Cloud Firestore's exception, which an unused callback of the app names.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
