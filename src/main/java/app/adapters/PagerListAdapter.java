package app.adapters;

import android.content.Context;

import app.pager.PagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Page count follows the size of the list passed in, which is kept by reference.
 */
public final class PagerListAdapter extends PagerViewAdapter {
    public final List items;
    public final Context context;

    public PagerListAdapter(Context context, ArrayList list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
