/*
 * Camera stand-in (stubs/, never in the MIDlet JAR): takes the place of MicroEmulator's
 * Manager, whose createPlayer(String) gives null for every locator. It comes before
 * MicroEmulator's jars on the classpath of the tests and of the start.
 */
package javax.microedition.media;

/**
 * Creates players for media locators
 */
public final class Manager {

	/**
	 * Creates a player for the given locator
	 * @param locator "capture://video" for the camera
	 * @return a camera capture player
	 * @throws MediaException for any other locator
	 */
	public static Player createPlayer(String locator) throws MediaException {
		if ("capture://video".equals(locator)) {
			return new CapturePlayer();
		}
		throw new MediaException("No player for " + locator);
	}
}
