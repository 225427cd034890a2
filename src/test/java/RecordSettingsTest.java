/*
 * Writes raw key|value records as writeUTF strings and checks how RecordSettings reads them. The
 * value starts after the first |, a record with no | is skipped, and an unparsable integer reads
 * as 0 rather than the default. F and T are the booleans, and absent keys give the default.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules by which RecordSettings reads its records, in MicroEmulator's record store.
 */
public class RecordSettingsTest {

	@Test
	public void readsRecordsByItsRules() throws Exception {
		// Started first so that the record store is opened on a running phone.
		Phone.start();
		RecordStore store = RecordStore.openRecordStore("rules", true);
		for (String entry : new String[] { "url|a|b", "no separator", "count|12x", "flag|F", "on|T" }) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(entry);
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
		}
		store.closeRecordStore();

		RecordSettings settings = new RecordSettings("rules");
		assertEquals("a|b", settings.getString("url", null));
		assertEquals("skipped", settings.getString("no separator", "skipped"));
		assertEquals(0, settings.getInt("count", 7));
		assertFalse(settings.getBoolean("flag", true));
		assertTrue(settings.getBoolean("on", false));
		assertEquals(7, settings.getInt("missing", 7));
		assertTrue(settings.getBoolean("missing", true));
		assertEquals("default", settings.getString("missing", "default"));
	}
}
