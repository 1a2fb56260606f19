package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririo.sport.R;

import java.util.ArrayList;

/**
 * Header of one standings table, with a nested vertical list for its rows.
 */
public final class StandingsHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RecyclerView recyclerView;

    public StandingsHeaderHolder(StandingsTableAdapter standingsTableAdapter, View view) {
        super(view);
        this.titleView = view.findViewById(R.id.team_name);
        this.recyclerView = view.findViewById(R.id.mRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(standingsTableAdapter.context);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(manager);
        // Every new holder replaces the adapter's shared row list; onBindViewHolder also starts a
        // new one for each table it binds.
        standingsTableAdapter.rows = new ArrayList();
    }
}
