import javax.microedition.lcdui.Image;

/**
 * Color detector: takes a camera snapshot, averages the pixels of a small square
 * at its centre and names the nearest basic web color, on a thread of its own.
 */
public final class ColorDetector implements Runnable {

	/** Single instance */
	private static ColorDetector instance = new ColorDetector();

	/** Verbose flag: adds the #RRGGBB value and its components to the name */
	private static boolean verbose = false;

	/** Side in pixels of the centre square that is averaged */
	private static final int SAMPLE_SIZE = 8;

	/** Names of the 16 basic web colors, in the order of COLOR_VALUES */
	private static final String[] COLOR_NAMES = {
		"чёрный", "серый", "серебристый", "белый", "бордовый", "красный", "оливковый", "жёлтый",
		"зелёный", "лаймовый", "тёмно-синий", "синий", "фиолетовый", "фуксия", "сине-зелёный", "бирюзовый" };

	/** RGB values of the 16 basic web colors */
	private static final int[] COLOR_VALUES = {
		0x000000, 0x808080, 0xC0C0C0, 0xFFFFFF, 0x800000, 0xFF0000, 0x808000, 0xFFFF00,
		0x008000, 0x00FF00, 0x000080, 0x0000FF, 0x800080, 0xFF00FF, 0x008080, 0x00FFFF };

	/** Sampler controller receiving the result */
	private ColorSampler sampler;

	/** Detection thread, null when no detection runs */
	private Thread thread;

	/**
	 * Private constructor to create single instance
	 */
	private ColorDetector() { }

	/**
	 * Returns a single instance
	 * @return ColorDetector instance
	 */
	public static ColorDetector getInstance() {
		return instance;
	}

	/**
	 * Sets verbose output
	 * @param verbose true adds the #RRGGBB value and its components to the name
	 */
	public static void setVerbose(boolean verbose) {
		ColorDetector.verbose = verbose;
	}

	/**
	 * Starts one detection in a separate thread, unless one is running
	 * @param sampler controller receiving the result
	 */
	public final synchronized void start(ColorSampler sampler) {
		if (thread == null) {
			this.sampler = sampler;
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Captures a snapshot, names the color at its centre and reports it to the sampler
	 */
	public final void run() {
		try {
			VideoSampler video = VideoSampler.getInstance();
			byte[] snapshot = video.captureSnapshot(video.bestIndex);
			// A null snapshot has already been reported by VideoSampler.
			if (snapshot != null) {
				sampler.resultColorDetection(describe(Image.createImage(snapshot, 0, snapshot.length)));
			}
		} catch (Exception e) {
			sampler.showException("CS/detect", e, null);
		} finally {
			synchronized (this) {
				thread = null;
			}
		}
	}

	/**
	 * Averages the centre square of the image and names the nearest color
	 * @param image snapshot image
	 * @return color name, in verbose mode followed by #RRGGBB, R, G and B lines
	 */
	private static String describe(Image image) {
		int side = Math.min(SAMPLE_SIZE, Math.min(image.getWidth(), image.getHeight()));
		int[] pixels = new int[side * side];
		image.getRGB(pixels, 0, side, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
		int red = 0;
		int green = 0;
		int blue = 0;
		for (int i = 0; i < pixels.length; i++) {
			red += (pixels[i] >> 16) & 0xFF;
			green += (pixels[i] >> 8) & 0xFF;
			blue += pixels[i] & 0xFF;
		}
		red /= pixels.length;
		green /= pixels.length;
		blue /= pixels.length;
		int nearest = 0;
		int nearestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < COLOR_VALUES.length; i++) {
			int dr = red - ((COLOR_VALUES[i] >> 16) & 0xFF);
			int dg = green - ((COLOR_VALUES[i] >> 8) & 0xFF);
			int db = blue - (COLOR_VALUES[i] & 0xFF);
			int distance = dr * dr + dg * dg + db * db;
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = i;
			}
		}
		if (!verbose) {
			return COLOR_NAMES[nearest];
		}
		return COLOR_NAMES[nearest]
			+ "\n#" + Integer.toHexString(0x1000000 | (red << 16) | (green << 8) | blue).substring(1).toUpperCase()
			+ "\nR: " + red + "\nG: " + green + "\nB: " + blue;
	}
}
