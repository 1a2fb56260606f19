/*
 * Reacts to a picked date by rebuilding the fixtures link with that date, emptying the shown list
 * and posting a refresh task.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorririo.sport.ScoreFixturesMatch;

import tasks.DelayedRefreshRunnable;

public final class ScoreFixturesDateListener
        implements DatePickerDialog.OnDateSetListener {
  public final ScoreFixturesMatch match;

  public ScoreFixturesDateListener(ScoreFixturesMatch match) {
    this.match = match;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // DatePicker months are zero-based, hence month + 1; month and day are zero-padded to two
    // digits.
    match.dateSelected = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
    match.date.setText(match.dateSelected);
    String[] str = match.matchLink.split("/");
    String id = str[str.length - 1];
    // The last path segment is taken as the id. Removing it and appending the date and then the id
    // gives base + date + "/" + id; for example, a/b/X becomes a/b/<date>/X.
    final String base = match.matchLink.replace(id, "");
    match.detailLink = base + match.dateSelected + "/" + id;
    System.out.println(match.detailLink);
    match.item.clear();
    if (match.eventRecycler.getAdapter() != null) {
      match.eventRecycler.getAdapter().notifyDataSetChanged();
    }
    match.items_info.post(new DelayedRefreshRunnable(match, 4));
  }
}
