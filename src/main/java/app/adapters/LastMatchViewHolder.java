/*
 * Holds the three views of a past-match row: the time, the result line and the outcome icon.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class LastMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView resultView;
    public final ImageView iconView;

    public LastMatchViewHolder(View view) {
        super(view);
        this.timeView = view.findViewById(R.id.date);
        // The teamNames view shows the whole "name score - score name" line, not just the names.
        this.resultView = view.findViewById(R.id.teamNames);
        this.iconView = view.findViewById(R.id.img);
    }
}
