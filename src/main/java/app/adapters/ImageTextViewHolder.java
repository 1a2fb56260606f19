/*
 * Holds the thumbnail and title views of one row in TitleListAdapter. They are looked up once when
 * the holder is built.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail = itemView.findViewById (R.id.generImage);
    public final TextView  title     = itemView.findViewById (R.id.gener);

    public ImageTextViewHolder(View v) { super(v); }
}
