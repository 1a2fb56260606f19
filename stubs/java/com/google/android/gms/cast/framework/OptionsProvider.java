// Stand-in for com.google.android.gms.cast.framework.OptionsProvider (the Google Cast framework, a casting service that
// cannot be had here): the type the app's cast options provider implements. Nothing reads it on this host.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
