/**
 * String checks used by the settings, the push registration and the licence check.
 */
public final class LicenseChecker {

	/**
	 * Compares two strings, either of which may be null
	 * @param first string or null
	 * @param second string or null
	 * @return true if both are null or both hold the same text
	 */
	public static boolean areEqual(String first, String second) {
		return (first == null) ? second == null : first.equals(second);
	}

	/**
	 * Checks for a missing or empty string
	 * @param value string or null
	 * @return true for null or ""
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Checks a key against the licence
	 * @param key key to check, a null key never matches
	 * @param license the licence
	 * @return true only when the key is the licence
	 */
	public static boolean matches(String key, String license) {
		return key != null && key.equals(license);
	}
}
