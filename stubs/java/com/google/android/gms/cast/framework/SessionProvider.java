// Stand-in for com.google.android.gms.cast.framework.SessionProvider (the Google Cast framework, not obtainable
// here): named by the app only as the element type of its (empty) list of extra session providers.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
