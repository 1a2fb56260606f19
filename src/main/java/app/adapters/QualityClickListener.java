/*
 * Handles taps in the stream quality list and on the ad image shown before playback. A quality tap
 * reloads preferences into the owning adapter. Unless the device id matches the stored local id
 * and the plan is "true", a "User" code is sent to UserInfo for Premium links. A non-"Admin" code
 * gets a ten-second full-screen ad for links with an ad image. All other cases play the link at
 * once. An ad image tap opens the link's ad address in an external viewer.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorririo.sport.R;
import com.google.android.material.card.MaterialCardView;
import com.dorririo.sport.UserInfo;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.LiveLink;

/**
 * Click listener for the stream quality list.
 *
 *   type == 0 → quality / play click
 *   any other → ad image click (opens the ad link)
 */
public final class QualityClickListener implements View.OnClickListener {

    /**
     * 0 comes from StreamLinkAdapter rows; 1 is set here on the ad image.
     */
    public final int type;
    public final StreamLinkAdapter owner;
    public final LiveLink link;

    public QualityClickListener(StreamLinkAdapter owner, LiveLink link, int type) {
        this.type = type;
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        StreamLinkAdapter a = owner;
        LiveLink l = link;

        switch (type) {

            case 0: {
                // Stored on the adapter because playLink reads prefs for the stream base address;
                // without this a relative link would hit a null prefs.
                a.prefs = new SharePreferenceData(a.context);

                // A matching device id together with plan "true" skips the premium and ad checks
                // and goes straight to playLink.
                if (!(a.prefs.getDeviceId().equals(a.prefs.getLocalDeviceId())
                        && a.prefs.getPlan().equals("true"))) {

                    // Premium links for a "User" code open UserInfo instead of playing.
                    if (l.getQuality().contains("Premium")
                            && a.prefs.getUserCode().equals("User")) {
                        a.context.startActivity(
                                new Intent(a.context, UserInfo.class));
                        return;
                    }

                    if (!a.prefs.getUserCode().equals("Admin")) {// admins can play without any ad

                        // A link needs an ad image string longer than one character to get the ad;
                        // otherwise it plays at once.
                        if (l.getAdimage().length() > 1) {

                            final Dialog dialog = new Dialog(a.context, R.style.AppBaseTheme);
                            // Not cancelable, so Back cannot close it; only the close card or the
                            // end of the timer does.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.activity_external_full_screen_ad);

                            final ImageView adImage = dialog.findViewById(R.id.img);
                            TextView countdown = dialog.findViewById(R.id.tv);
                            MaterialCardView close = dialog.findViewById(R.id.cardClose);

                            Glide.with(a.context)
                                 .load(l.getAdimage())
                                 .placeholder(R.drawable.placeholder)
                                 .into(adImage);

                            adImage.setOnClickListener(
                                    new QualityClickListener(a, l, 1));

                            // start() returns the same timer, which the close listener needs to
                            // cancel it.
                            CountDownTimer timer = new AdCountdownTimer(
                                    a, countdown, dialog, l).start();

                            close.setOnClickListener(
                                    new AdCloseListener(a, timer, dialog, l));

                            dialog.show();
                            // Returning here leaves playback to AdCountdownTimer or
                            // AdCloseListener, so the link is not played before the ad ends.
                            return; 
                        }
                    }
                }

                a.playLink(l);
                break;
            }

            default:
                // The ad link must be longer than five characters before an ACTION_VIEW intent is
                // sent; shorter values do nothing.
                if (l.getAdlink().length() > 5) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(l.getAdlink()));
                    a.context.startActivity(intent);
                }
                break;
        }
    }
}
