package app.player.ui;

public final class WebPlayerOrientationRunnable implements Runnable {
    public final int action;
    public final com.dorririo.sport.player.WebPlayer player;

    public WebPlayerOrientationRunnable(com.dorririo.sport.player.WebPlayer webPlayer, int action) {
        this.action = action;
        this.player = webPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.player.setRequestedOrientation(4);
                return;
            default:
                this.player.setRequestedOrientation(4);
                return;
        }
    }
}
