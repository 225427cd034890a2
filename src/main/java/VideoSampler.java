import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Video sampler controller
 */
public final class VideoSampler {
	
	/** Single instance */
	private static VideoSampler instance = new VideoSampler();

	/** Media player and video control */
	private Player player = null;
	private VideoControl videoControl;
	private Item item;
	
	/** Color sampler reference for callbacks purposes */
	private ColorSampler sampler = null;
	
	/** Number of parsed supported resolutions */
	public int resolutionCount = 0;
	
	/** Index of the resolution with the smallest width */
	public int bestIndex = 0;
	
	/** Array of available resolutions */
	public Resolution[] resolutions = new Resolution[20];
	
	/** Supported snapshot resolution and its encoding string */
	public static final class Resolution {
		public int width;
		public int height;
		public String encoding;

		Resolution(int width, int height, String encoding) {
			this.width = width;
			this.height = height;
			this.encoding = encoding;
		}
	}
	
	/**
	 * Private constructor to create single instance
	 */
	private VideoSampler() { }
	
	/**
	 * Returns a single instance
	 * @return VideoSampler instance
	 */
	public static VideoSampler getInstance() {
		return instance;
	}
	
	/**
	 * Sets up player, creates video control and adds item representation to given form
	 * If cannot find video control does not add anything to form
	 */
	public final void start(ColorSampler sampler, Form form) {
		this.sampler = sampler;
		try {
			// Controls are requested only after realize(), because MMAPI players expose controls
			// once realized.
			player = Manager.createPlayer("capture://video");
			player.realize();
	        videoControl = (VideoControl)player.getControl("VideoControl");
	        if (videoControl != null) {
		        // With USE_GUI_PRIMITIVE and null, the control returns an LCDUI Item that can be
		        // appended to a Form.
		        item = (Item)videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
		        item.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_CENTER);
		        form.append(item);
	        }
			player.start();
		} catch (Exception e) {
			// After a reported failure, resolutions are still parsed below.
			this.sampler.showException("CS/start", e, null);
		}
		parseEncodings();
	}

	/**
	 * Parse jpeg resolutions from system property.
	 * Does nothing if no property or no jpeg encodings were found.
	 */
	private void parseEncodings() {
		String encodings = System.getProperty("video.snapshot.encodings");
		int smallestWidth = 0;
		// Entries are space-separated, e.g. "encoding=jpeg&width=160&height=120" yields width 160
		// and height 120.
		while (!LicenseChecker.isEmpty(encodings)) {
			String encoding;
			int separator;
			if ((separator = encodings.indexOf(" ")) != -1) {
				encoding = encodings.substring(0, separator);
				encodings = encodings.substring(separator + 1);
			} else {
				encoding = encodings;
				encodings = "";
			}
			// Only the jpeg marker is matched case-insensitively; "&width=" and "&height=" must
			// match exactly.
			if (encoding.toLowerCase().indexOf("encoding=jpeg") != -1) {
				int widthSep = encoding.indexOf("&width=");
				int heightSep = encoding.indexOf("&height=");
				if (widthSep != -1 && heightSep != -1) {
				    try {
						// Assumes "&width=" comes before "&height="; otherwise substring or
						// parseInt throws and the entry is reported and skipped.
						final int width = Integer.parseInt(
								encoding.substring("&width=".length() + widthSep, heightSep));
						final int height = Integer.parseInt(
								encoding.substring("&height=".length() + heightSep));
						if (resolutionCount < resolutions.length && width > 0 && height > 0) {
							resolutions[resolutionCount] = new Resolution(width, height, encoding);
							// bestIndex tracks the smallest width; on equal widths the first one
							// found is kept.
							if (smallestWidth == 0 || width < smallestWidth) {
								smallestWidth = width;
								bestIndex = resolutionCount;
							}
							resolutionCount++;
						}
					} catch (Exception e) {
						sampler.showException("CS/resolutions", e, null);
					}
				}
			}
		}
	}
	
	/**
	 * Capture a snapshot of image using player video control
	 * of resolution set by given index
	 * @param index index of the resolution to capture
	 */
	public synchronized final byte[] captureSnapshot(int index) {
		// An out-of-range index, or no parsed resolutions, passes null, which asks VideoControl
		// for its default snapshot format.
		try {
			return videoControl.getSnapshot(
					(resolutionCount > 0 && index >= 0 && index < resolutionCount) ?
							resolutions[index].encoding : null);
		} catch (Exception e) {
			// After reporting the failure, callers get null.
			sampler.showException("CS/snap", e, null);
		}
		return null;
	}
	
	/**
	 * Stops player
	 */
	public final void stop() {
		if (player != null) {
			player.close();
		}
	}
}
