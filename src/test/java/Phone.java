import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.microedition.Implementation;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.PushRegistryDelegate;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: runs ColorSampler inside MicroEmulator's Headless, with the camera
 * picture the tests write and a recording PushRegistry delegate.
 */
final class Phone {

	/** The picture the camera stand-in sees */
	static final File PICTURE;

	/** Push registrations, as MicroEmulator's PushRegistry hands them on */
	static final RecordingPush PUSH = new RecordingPush();

	static {
		try {
			PICTURE = File.createTempFile("camera", ".png");
			PICTURE.deleteOnExit();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("java.awt.headless", "true");
		System.setProperty("camera.image", PICTURE.getPath());
		System.setProperty("video.snapshot.encodings",
				"encoding=jpeg&width=320&height=240 encoding=jpeg&width=160&height=120");
		ImplFactory.register(PushRegistryDelegate.class, PUSH);
	}

	/**
	 * Starts ColorSampler on a fresh phone (empty record stores), its JAD properties as installed.
	 * The MIDlet of the phone before is destroyed first, while its own record stores are current.
	 */
	static ColorSampler start() {
		MIDlet previous = MIDletBridge.getCurrentMIDlet();
		if (previous instanceof ColorSampler) {
			((ColorSampler) previous).destroyApp(true);
		}
		Headless.main(new String[] { "--appclassloader", "system", "ColorSampler",
				"--propertiesjad", "src/test/resources/ColorSampler.jad" });
		return (ColorSampler) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts ColorSampler again on the same phone, keeping its record stores */
	static ColorSampler restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return (ColorSampler) MIDletBridge.getCurrentMIDlet();
	}

	/** Reads a setting as ColorSampler saved it in the record store "preferences" */
	static String stored(String key) {
		try {
			return new RecordSettings("preferences").getString(key, null);
		} catch (RecordStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes a picture of one color for the camera */
	static void paint(Color color) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		ImageIO.write(image, "png", PICTURE);
	}

	/** Waits up to ten seconds for the condition */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** Waits for the displayable to be shown */
	static void awaitShown(ColorSampler sampler, Displayable d) throws InterruptedException {
		await("shown: " + d, () -> sampler.getDisplay().getCurrent() == d);
	}

	/** PushRegistry delegate that records registrations and can be made to fail */
	static final class RecordingPush implements PushRegistryDelegate, Implementation {
		/** Registered connections */
		final List<String> connections = new Vector<>();
		/** Calls in order: "register url midlet filter" or "unregister url" */
		final List<String> calls = new Vector<>();
		/** When set, registerConnection throws */
		volatile boolean failing;

		public void registerConnection(String url, String midlet, String filter) throws IOException {
			calls.add("register " + url + " " + midlet + " " + filter);
			if (failing) {
				throw new IOException("refused");
			}
			connections.add(url);
		}

		public boolean unregisterConnection(String url) {
			calls.add("unregister " + url);
			return connections.remove(url);
		}

		public String[] listConnections(boolean available) {
			return connections.toArray(new String[0]);
		}

		public String getMIDlet(String url) {
			return null;
		}

		public String getFilter(String url) {
			return null;
		}

		public long registerAlarm(String midlet, long time) {
			return 0;
		}
	}
}
