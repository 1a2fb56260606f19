// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication, not obtainable here): the result type
// of the FirebaseAuth stand-in's sign-in and sign-up Tasks; the app reads nothing from it (it asks
// FirebaseAuth.getCurrentUser() instead).
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
