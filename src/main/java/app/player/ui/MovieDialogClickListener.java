package app.player.ui;

/**
 * Click handler for the dialog's two buttons. Action 0 starts at position 0. Any other action
 * starts at resumePosition. Both dismiss the dialog.
 */
public final class MovieDialogClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final android.app.Dialog dialog;
    public final com.dorririo.sport.player.MovieActivityPlayer player;
    public final android.net.Uri uri;

    public MovieDialogClickListener(com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer, android.net.Uri uri, android.app.Dialog dialog, int action) {
        this.action = action;
        this.player = movieActivityPlayer;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        com.dorririo.sport.player.MovieActivityPlayer movieActivityPlayer = this.player;
        android.net.Uri uri = this.uri;
        android.app.Dialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                // Play from the start
                movieActivityPlayer.startPlayback(0L, uri);
                dialog.dismiss();
                // Only the start-over path stores recentMovies here. Resuming leaves the saved
                // list untouched.
                movieActivityPlayer.sp.setRecentMoviesData(movieActivityPlayer.recentMovieArrayList);
                return;
            default:
                // Resume from the saved position
                movieActivityPlayer.startPlayback(movieActivityPlayer.resumePosition, uri);
                dialog.dismiss();
                return;
        }
    }
}
