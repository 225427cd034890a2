import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings stored and loaded as string values in a record store
 */
public final class RecordSettings {
	
	/** key and value settings hashtable */
	private Hashtable settings;
	
	/** Name of settings record store */
	private String recordName;
	
	/**
	 * Constructs a RecordSettings instance to keep data with id as given
	 */
	public RecordSettings(String id) throws RecordStoreException {
		// Loading happens during construction, so store errors surface here as
		// RecordStoreException.
		recordName = id;
		settings = new Hashtable();
		load();
	}

	/**
	 * Returns String from settings by given key.
	 * If not exists, returns defaultValue
	 * @param key
	 * @param defaultValue
	 */
	public final String getString(String key, String defaultValue) {
		String result;
		if ((result = (String)settings.get(key)) != null) {
			return result;
		} else {
			return defaultValue;
		}
	}

	/**
	 * Returns Boolean value of semantic "T" by given key in settings.
	 * If not found returns defaultValue
	 * @param key
	 * @param defaultValue
	 */
	public final boolean getBoolean(String key, boolean defaultValue) {
		String result;
		if ((result = (String)settings.get(key)) != null) {
			// Any stored value other than exactly "T", including "F" or corrupted text, reads as
			// false.
			return LicenseChecker.areEqual(result, "T");
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * Returns int from settings by given key.
	 * If not exists, returns defaultValue
	 * @param key
	 * @param defaultValue
	 */
	public final int getInt(String key, int defaultValue) {
		String result;
		if ((result = (String)settings.get(key)) != null) {
			try {
				return Integer.parseInt(result);
			} catch(NumberFormatException nfe) {
				// returns 0 in case of corrupted data
				return 0;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Puts given value to settings, overwrite previous one
	 * @param key
	 * @param value
	 */
	public final void putString(String key, String value) {
		if (value == null) {
			// Stored as empty because Hashtable rejects null values.
			value = "";
		}
		settings.put(key, value);
	}

	/**
	 * Puts given value to settings with given key
	 * overwrite previous one
	 * @param key
	 * @param value
	 */
	public final void putBoolean(String key, boolean value) {
		settings.put(key, value ? "T" : "F");
	}

	/**
	 * Puts given value to settings, overwrite previous one
	 * @param key
	 * @param value
	 */
	public final void putInt(String key, int value) {
		settings.put(key, Integer.toString(value));
	}
	
	/**
	 * Loads settings from the record store, creating it if missing.
	 * Settings hashtable is not cleared before load, entries are appended
	 * and replaced by new keys if any. Unreadable records are skipped.
	 */
	private void load() throws RecordStoreException {
		RecordStore store = null;
		RecordEnumeration rs = null;
		try {
			// true creates the store on first use, so a missing store loads no settings.
			store = RecordStore.openRecordStore(recordName, true);
			rs = store.enumerateRecords(null, null, false);
			while (rs.hasNextElement()) {
				try {
					byte[] recData = rs.nextRecord();
					ByteArrayInputStream bais = new ByteArrayInputStream(recData);
					DataInputStream dis = new DataInputStream(bais);
					// Each record is one writeUTF string "key|value", split at the first '|': keys
					// cannot contain '|' but values can. A record with no '|' makes substring
					// throw and is skipped.
					String setting = dis.readUTF();
					int separator = setting.indexOf('|');
					putString(setting.substring(0, separator), 
							setting.substring(separator + 1));
				} catch (Exception e) {
				}
			}
		} finally {
			if (rs != null) {
				// The enumeration is released before its store is closed.
				rs.destroy();
			}
			if (store != null) {
				store.closeRecordStore();
			}
		}
	}
	
	/**
	 * Saves settings to the record store, replacing previous records.
	 */
	public final void save() throws RecordStoreException {
		RecordStore store = null;
		RecordEnumeration rs = null;
		try {
			store = RecordStore.openRecordStore(recordName, true);
			rs = store.enumerateRecords(null, null, false);
			while (rs.hasNextElement()) {
				// All old records are removed first, so when a write fails below the settings not
				// yet written are gone from the store while still held in memory, and save throws.
				store.deleteRecord(rs.nextRecordId());
			}
			for (Enumeration keys = settings.keys(); keys.hasMoreElements(); ) {
				String key = (String)keys.nextElement();
				// Never null here, because putString stores null as an empty string.
				String value = getString(key, "");
				String entry = key + "|" + value;
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					// writeUTF throws for an entry longer than 65535 encoded bytes, so such a
					// setting is skipped.
					dos.writeUTF(entry);
					byte[] out = baos.toByteArray();
					store.addRecord(out, 0, out.length);
				} catch(IOException e) {
					// entries too long to encode are skipped
				}
			}
		} finally {
			if (rs != null) {
				rs.destroy();
			}
			if (store != null) {
				store.closeRecordStore();
			}
		}
	}

}
