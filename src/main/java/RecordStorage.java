/*
 * Keeps a numeric counter as a UTF string in record 1 of a MIDP record store, reached through one
 * static handle shared by every method. openStore must run before the others, and initStore then
 * seeds the record or rebuilds the store. Storage errors are swallowed without being reported.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordStorage {
	private static RecordStore recordStore = null;
	
	
	public static void showSplash(Display display){
		Alert splash = new Alert("TR Sözlük");
		// The alert dismisses itself after 1000 ms, one second.
		splash.setTimeout(1000);
		try {
			// A missing or unreadable resource makes createImage throw, so the alert shows text
			// only.
			Image img = Image.createImage("/res/fblog"); 
			splash.setImage(img);
		} catch (Exception e) { 
			splash.setString("WWW.DICTIONARY.EXAMPLE"); 
		}
		splash.setString("Dictionary.example");
		display.setCurrent(splash);
	}

	public static void openStore() {
		try {
			recordStore = RecordStore.openRecordStore("TRSözlükAS", true);
		} catch (Exception e) {
			// A failed open leaves no store, not the closed one, so initStore stops.
			recordStore = null;
		}
	}

	public static void closeStore() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static String readRecordString() {
		// Stays empty, and is returned, when the store is unopened, record 1 is absent or its
		// bytes fail to decode.
		String sayac = "";
		try {
			byte[] ilkKayit = recordStore.getRecord(1); 
			ByteArrayInputStream bais = new ByteArrayInputStream(ilkKayit); 
			DataInputStream dis = new DataInputStream(bais);
			sayac = dis.readUTF(); 
			return sayac;
		} catch (Exception e) {
		}
		return sayac;
	}
	
	public static void incrementCounter(){ 
		try { 
			byte[] ilkKayit = recordStore.getRecord(1);
			ByteArrayInputStream bais = new ByteArrayInputStream(ilkKayit); 
			DataInputStream dis = new DataInputStream(bais); 
			String sayac = dis.readUTF();
			// Example: a stored "41" parses to 41 and is written back as "42". A non-numeric value
			// makes parseInt throw, leaving the record unchanged.
			int sayi = Integer.parseInt(sayac); 
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos); 
			sayi++; 
			dos.writeUTF(String.valueOf(sayi));
			byte[] yeniKayit = baos.toByteArray();
			recordStore.setRecord(1, yeniKayit, 0, yeniKayit.length); 
		} catch (Exception e) { 
		}
	}

	// Makes sure the store holds exactly one counter record, recreating it when it has more.
	public static void initStore() {
		try {
			if (recordStore.getNumRecords()==0){ 
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				// writeUTF adds the two-byte length prefix that readUTF in the readers expects.
				dos.writeUTF("0"); 
				byte[] ilkKayit = baos.toByteArray();
				recordStore.addRecord(ilkKayit, 0, ilkKayit.length);
			}else{ 
				if (recordStore.getNumRecords()>1){
					closeStore();
					if (RecordStore.listRecordStores() != null) 
					try { 
						RecordStore.deleteRecordStore("TRSözlükAS");
					} catch (Exception e) { 
						}
					openStore();
					// The recursion ends because the recreated store is empty and takes the
					// seeding branch.
					initStore();
				}
			}
		} catch (RecordStoreNotOpenException rsnoe) { 
			// A closed handle is reopened and the check retried.
			openStore(); 
			initStore(); 
		}catch (Exception e) {
				}
	}
}
