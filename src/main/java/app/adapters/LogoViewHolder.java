/*
 * Slide holder for PagerListAdapter. It keeps the image view and the slide's root view.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.dorririo.sport.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

public final class LogoViewHolder extends SliderViewAdapter.ViewHolder {
    public final ImageView logo;
    /**
     * The root is kept so the adapter can set a click listener on the whole slide.
     */
    public final View view;

    public LogoViewHolder(View view) {
        super(view);
        this.logo = view.findViewById(R.id.myimage);
        this.view = view;
    }
}
