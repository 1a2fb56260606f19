// Stand-in for com.smarteist.autoimageslider.SliderViewAdapter (an image slider library that cannot be had here):
// the pages a SliderView shows, made and bound through a view holder. Only the members the app calls or implements.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** Set by the SliderView this adapter is given to; rebuilds its pages. */
    Runnable onDataSetChanged;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    /** Makes the SliderView showing this adapter rebuild its pages. */
    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) {
            onDataSetChanged.run();
        }
    }

    /** Holds one page's view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
