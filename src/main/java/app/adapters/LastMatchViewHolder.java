package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for one past match: kick-off time, the score line and a result icon.
 */
public final class LastMatchViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView resultView;
    public final ImageView iconView;

    public LastMatchViewHolder(View view) {
        super(view);
        this.timeView = (TextView) view.findViewById(2131361992);
        this.resultView = (TextView) view.findViewById(2131362513);
        this.iconView = (ImageView) view.findViewById(2131362178);
    }
}
