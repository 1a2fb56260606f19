/*
 * Shows download rows in a RecyclerView. onCreateViewHolder inflates download_item, and RowHolder
 * looks up its title, progress and status views once per row view. onBindViewHolder then fills
 * those views from the entity at each position. The items, activity and controller fields are
 * public and assigned from outside. items must be set before the list is shown, because
 * getItemCount reads its size with no null check.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;
import com.dorririo.sport.download.VideoDownloadRecyclerViewActivity;

import java.util.List;

import downloads.DownloadController;
import downloads.DownloadEntity;

/**
 * Rows of the download list screen: "title(episode)", a progress bar and the status.
 */
public final class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.RowHolder> {

    /**
     * This list is read on every count and bind, not copied, so edits show only after the adapter
     * is notified of them.
     */
    public List<DownloadEntity> items;
    public VideoDownloadRecyclerViewActivity activity;
    public DownloadController controller;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
        return new RowHolder(view);
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        DownloadEntity entity = items.get(position);
        // String concatenation turns a null episode into "null", so title "Match" with no episode
        // shows as "Match(null)".
        holder.title.setText(entity.title + "(" + entity.episode + ")");
        holder.progress.setProgress(entity.progress);
        holder.status.setText(entity.status);
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ProgressBar progress;
        public final TextView status;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            progress = view.findViewById(R.id.progressBar);
            status = view.findViewById(R.id.download_status);
        }
    }
}
