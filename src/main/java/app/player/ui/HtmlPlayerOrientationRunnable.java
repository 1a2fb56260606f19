package app.player.ui;

public final class HtmlPlayerOrientationRunnable implements Runnable {
    public final int action;
    public final com.dorririo.sport.player.HtmlPlayer player;

    public HtmlPlayerOrientationRunnable(com.dorririo.sport.player.HtmlPlayer htmlPlayer, int action) {
        this.action = action;
        this.player = htmlPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches request orientation 4 (sensor), so the action value never changes the
        // result. Rotation then follows the device sensor.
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
