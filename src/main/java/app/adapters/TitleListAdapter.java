/*
 * Binds a list of title strings to rows with one of seven bundled backgrounds, picked at random on
 * each bind. Row clicks go through ItemClickListener with type 4, whose default branch passes this
 * adapter's context and the title to the StreamLauncher listener if one is set.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class TitleListAdapter extends RecyclerView.Adapter {

    /**
     * Read on each click; a null listener makes taps do nothing.
     */
    public StreamLauncher listener;

    /**
     * Seven drawables; the index is drawn from 0 to 6 on every bind.
     */
    public final int[] images = {
            R.drawable.gener_bg1,
            R.drawable.gener_bg2,
            R.drawable.gener_bg3,
            R.drawable.gener_bg4,
            R.drawable.gener_bg5,
            R.drawable.gener_bg6,
            R.drawable.gener_bg7
    };

    public List titles;
    public final Context context;

    public TitleListAdapter(FragmentActivity context, ArrayList titles) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title = (String) this.titles.get(position);
        ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;

        // A fresh random choice on each bind means a row's background can change when it is
        // scrolled away and rebound.
        int imageIndex = new Random().nextInt(this.images.length);
        imageTextViewHolder.thumbnail.setImageResource(this.images[imageIndex]);
        imageTextViewHolder.title.setText(title);
        // Type 4 reaches the default branch of ItemClickListener, which casts the item to String.
        imageTextViewHolder.itemView.setOnClickListener(
                new ItemClickListener(this, title, position, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_for_gener, parent, false);
        return new ImageTextViewHolder(v);
    }
}
