import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * Splash canvas shown at start. After delay milliseconds it hands its back
 * command to the command listener, just as pressing Back does.
 */
public class SplashScreen extends DisplayCanvas {

	/** Back command leaving the splash */
	public static Command cmdBack = new Command("Назад", Command.BACK, 1);

	/** Time in milliseconds the splash stays before it leaves by itself */
	public int delay;

	/** Timer of the pending automatic back while the splash is shown */
	private Timer timer;

	/**
	 * Constructs the splash on the given display with its back command
	 * @param display Display the splash is shown on
	 */
	public SplashScreen(Display display) {
		super(display);
		addCommand(cmdBack);
	}

	/**
	 * Schedules the back command after delay milliseconds
	 */
	public void showNotify() {
		super.showNotify();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			/** Hands the back command to the listener */
			public void run() {
				commandListener.commandAction(cmdBack, SplashScreen.this);
			}
		}, delay);
	}

	/**
	 * Cancels the pending back command, so it does not fire after the splash has gone
	 */
	public void hideNotify() {
		timer.cancel();
		super.hideNotify();
	}
}
