// Stand-in for the Firebase realtime database client (see Firebase).
package com.firebase.client;

public class FirebaseError {
}
