/*
 * Supplies the Cast framework's options, reading the receiver application ID from the string
 * resource google_cast_app_id.
 */
package com.dorririo.sport.player;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.dorririo.sport.R;

import java.util.List;

public class MyCastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        String receiverAppId = context.getString(R.string.google_cast_app_id);
        CastOptions castOptions = new CastOptions.Builder()
                .setReceiverApplicationId(receiverAppId)
                .build();
        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null, so no session providers are added beyond the Cast default.
        return null;
    }
}
