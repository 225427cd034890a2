import javax.microedition.io.PushRegistry;

/**
 * Push Registrar checks if push connection is already registered
 * and registers or unregisters it as needed
 */
public final class PushRegistrar implements Runnable {

	/** Single instance */
	private static PushRegistrar instance = new PushRegistrar();
	
	/** Sampler controller as a callback object */
	private static ColorSampler sampler = null;

	/** Push connection string */
	private String connectionUrl;
	
	/** Push enabled flag */
	private boolean pushEnabled;
	
	/** Registration method triggered flag */
	private boolean running = false;
	
	/** Registration thread */
	private Thread t;
	
	/** Set when configure is called while the registration thread runs */
	private boolean reconfigure = false;
	
	/** Midlet associated with push registration */
	private ColorSampler owner;
	
	/**
	 * Get instance
	 * @return Push registration instance
	 */
	public static PushRegistrar forSampler(ColorSampler sampler) {
		// The callback is static, so each call replaces it for every user of the single instance.
		PushRegistrar.sampler = sampler;
		return instance;
	}
	
	/**
	 * Configures push registration by given parameters
	 * @param parent sampler controller as a midlet
	 * @param connectionUrl address of push connection
	 * @param pushEnabled push enabled/disabled flag
	 */
	public final synchronized void configure(ColorSampler parent, String connectionUrl, boolean pushEnabled) {
		this.owner = parent;
		this.connectionUrl = connectionUrl;
		this.pushEnabled = pushEnabled;
		// Fields are set before the thread starts, so its first run sees them; t is cleared when
		// run ends, letting a later call start a new thread. A call while it runs is applied by
		// a new run when this one ends.
		if (t == null) {
			t = new Thread(this);
			t.start();
			running = true;
		} else {
			reconfigure = true;
		}
	}

	/**
	 * Registers or deregisters push depending on setting, in a separate thread
	 */
	public final void run() {
		// false lists every registered connection, not only those with pending input.
		String[] connections = PushRegistry.listConnections(false);
		boolean connectionFound = false;
		if (connections != null) {
			for (int i = 0; i < connections.length; i++) {
				if (LicenseChecker.areEqual(connections[i], this.connectionUrl)) {
					connectionFound = true;
				}
			}
		}
		try {
			if (pushEnabled) {
				if (!connectionFound) {
					// Registers this midlet's class, with "*" accepting any sender.
					PushRegistry.registerConnection(
							connectionUrl, owner.getClass().getName(), "*");
				}
			} else if (connectionFound) {
				PushRegistry.unregisterConnection(connectionUrl);
			}
		} catch (Exception e) {
			// Any registration failure switches push off through the callback, when one is set.
			if (sampler != null) {
				sampler.disablePush();
			}
		} finally {
			synchronized (this) {
				running = false;
				t = null;
				if (reconfigure) {
					reconfigure = false;
					configure(owner, connectionUrl, pushEnabled);
				}
			}
		}
	}
}
