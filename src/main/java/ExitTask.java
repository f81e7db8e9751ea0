/*
 * Timer task that shuts the MIDlet down, destroying it and then reporting it destroyed.
 */
import java.util.TimerTask;

final class ExitTask extends TimerTask {
    private final TR_Sozluk midlet;

    ExitTask(TR_Sozluk midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        this.midlet.destroyApp(false);
        this.midlet.notifyDestroyed();
    }
}
