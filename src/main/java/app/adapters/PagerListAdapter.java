/*
 * Feeds the image slider with ImageSlider items. onCreateViewHolder inflates a slide, and
 * onBindViewHolder loads its image with Glide and sets a click listener that carries the item.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorririo.sport.R;
import com.dorririo.sport.models.ImageSlider;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PagerListAdapter extends SliderViewAdapter<LogoViewHolder> {
    public final List items;
    public final Context context;

    public PagerListAdapter(Context context, ArrayList list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The slider shows one page per item, so an empty list shows none.
        return this.items.size();
    }

    @Override
    public final LogoViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LogoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sliderlayout, parent, false));
    }

    @Override
    public final void onBindViewHolder(LogoViewHolder holder, int position) {
        Glide.with(context).load(((ImageSlider) items.get(position)).getImage()).into(holder.logo);
        // The listener is set on the root view, so a tap anywhere on the slide counts. The value 3
        // and the item are passed through unchanged.
        holder.view.setOnClickListener(new MultiActionClickListener(3, this, items.get(position)));
    }
}
