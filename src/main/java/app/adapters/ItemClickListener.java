/*
 * Serves as the one row click handler for the adapters in this package; the type value picks the
 * branch and fixes which adapter and item classes are cast. Types 0 and 3 forward the item to the
 * adapter's listener. Type 1 opens a bottom sheet listing a highlight's stream links. Type 2 does
 * the same for a live match, or shows an info dialog when the match is not live yet. Any other
 * type is treated as a TitleListAdapter title and handed to its StreamLauncher. Each branch reads
 * the adapter's listener only at click time and does nothing while it is null.
 */
package app.adapters;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorririo.sport.models.Channel;
import com.dorririo.sport.models.Hilight;
import com.dorririo.sport.models.Live;
import com.dorririo.sport.models.Movie;

import app.fragments.DismissClickListener;
import app.fragments.HighlightFragment;
import app.fragments.LiveFragment;

/**
 * Item click listener shared by several adapters; type selects the adapter and item kind.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Must agree with the real classes of adapter and item: 0 ChannelAdapter/Channel, 1
     * HilightAdapter/Hilight, 2 LiveAdapter/Live, 3 MovieAdapter/Movie, otherwise
     * TitleListAdapter/String; a mismatch throws ClassCastException in onClick.
     */
    public final int type;

    public final RecyclerView.Adapter adapter;

    public final Object item;

    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0: {
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapter;
                Channel channel = (Channel) this.item;
                ChannelClickListener listener = channelAdapter.listener;
                if (listener != null) {
                    listener.onChannelClick(channel);
                }
                return;
            }
            case 1: {
                HilightAdapter hilightAdapter = (HilightAdapter) this.adapter;
                Hilight hilight = (Hilight) this.item;
                HighlightFragment callback = hilightAdapter.listener;
                if (callback != null) {
                    Fragment fragment = callback;
                    // The highlight fragment's context builds the sheet, so the fragment has to be
                    // attached when the row is tapped.
                    BottomSheetDialog dialog = new BottomSheetDialog(fragment.getContext());
                    dialog.setContentView(R.layout.bottom_sheet_view);
                    TextView titleView = dialog.findViewById(R.id.bottomSheetName);
                    View emptyView = dialog.findViewById(R.id.noLink);
                    titleView.setText(hilight.getTitle());
                    // The "no link" view is made visible only for a null or empty URL list; the
                    // sheet and its list are still built and shown in that case.
                    if (hilight.getUrl() == null || hilight.getUrl().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    ((ListView) dialog.findViewById(R.id.lv))
                            .setAdapter(new StreamLinkAdapter(fragment.getContext(), hilight.getTitle(), hilight.getUrl()));
                    // Each StreamLinkAdapter row opens QualityClickListener, which handles ad,
                    // premium and playback checks per link.
                    dialog.show();
                }
                return;
            }
            case 2: {
                LiveAdapter liveAdapter = (LiveAdapter) this.adapter;
                Live live = (Live) this.item;
                LiveFragment callback = liveAdapter.listener;
                if (callback != null) {
                    Fragment fragment = callback;
                    // Matches that are not live yet only get an info dialog
                    if (live.getLive().equals("0")) {
                        // The message is the match title, its time and a fixed note; the Ok button
                        // only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                        builder.setMessage(live.getTitle() + "\n" + live.getTime()
                                + "\n\n( \u1015\u103d\u1032\u1001\u103b\u102d\u1014\u103a\u1019\u1005\u1010\u1004\u103a\u101e\u1031\u1038\u1015\u102b\u104b \u1015\u103d\u1032\u1001\u103b\u102d\u1014\u103a\u101b\u1031\u102c\u1000\u103a\u101c\u103b\u103e\u1004\u103a Live \u1005\u102c\u1010\u1019\u103a\u1038\u101c\u1031\u1038\u1015\u103c\u1015\u1031\u1038\u1014\u1031\u1019\u100a\u103a\u1016\u103c\u1005\u103a\u1015\u103c\u102e\u1038 quality \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1000\u103c\u100a\u1037\u103a\u101b\u103e\u102f\u1037\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b \u1021\u1031\u102c\u1000\u103a\u1000\u102d\u102f\u1015\u103d\u1010\u103a\u1006\u103d\u1032\u1000\u102c live \u1015\u1031\u102b\u103a\u1019\u1015\u1031\u102b\u103a\u1015\u103c\u1014\u103a\u101c\u100a\u103a\u1005\u1005\u103a\u1006\u1031\u1038\u1015\u102b\u104b )");
                        builder.setPositiveButton("Ok", new DismissClickListener());
                        builder.create().show();
                    } else {
                        // Live matches get the same bottom sheet as highlights, filled from the
                        // match title and its URL list.
                        BottomSheetDialog dialog = new BottomSheetDialog(fragment.getContext());
                        dialog.setContentView(R.layout.bottom_sheet_view);
                        TextView titleView = dialog.findViewById(R.id.bottomSheetName);
                        View emptyView = dialog.findViewById(R.id.noLink);
                        titleView.setText(live.getTitle());
                        if (live.getUrl() == null || live.getUrl().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        ((ListView) dialog.findViewById(R.id.lv))
                                .setAdapter(new StreamLinkAdapter(fragment.getContext(), live.getTitle(), live.getUrl()));
                        dialog.show();
                    }
                }
                return;
            }
            // Movie clicks are passed straight to the adapter's MovieClickListener with the tapped
            // Movie.
            case 3: {
                MovieAdapter movieAdapter = (MovieAdapter) this.adapter;
                Movie movie = (Movie) this.item;
                MovieClickListener listener = movieAdapter.listener;
                if (listener != null) {
                    listener.onMovieClick(movie);
                }
                return;
            }
            // Catches type 4 from TitleListAdapter and also any other unlisted type, so only
            // titles may use a value outside 0 to 3.
            default: {
                TitleListAdapter titleAdapter = (TitleListAdapter) this.adapter;
                String title = (String) this.item;
                StreamLauncher listener = titleAdapter.listener;
                if (listener != null) {
                    // The adapter's own context is passed along with the tapped title string.
                    listener.launch(titleAdapter.context, title);
                }
                return;
            }
        }
    }
}
