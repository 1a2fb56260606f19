// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not obtainable here): an account of
// the in-memory FirebaseAuth stand-in; only the members the app calls.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
