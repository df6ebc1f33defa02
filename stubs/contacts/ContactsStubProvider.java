/*
 * Stand-in for the phone's contacts provider, which the Robolectric host lacks: it answers the two
 * queries that NewDeviceActivity makes, a contact by its URI and its phones by CONTACT_ID, from
 * rows put in by whoever registers it for the contacts authority.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsStubProvider extends ContentProvider {
	private final List<Object[]> contacts = new ArrayList<Object[]>();
	private final List<String[]> phones = new ArrayList<String[]>();

	public void addContact(String id, String name, int hasPhoneNumber) {
		contacts.add(new Object[] { id, name, hasPhoneNumber });
	}

	public void addPhone(String contactId, String number) {
		phones.add(new String[] { contactId, number });
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (uri.equals(Phone.CONTENT_URI)) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone.CONTACT_ID, Phone.NUMBER });
			for (String[] phone : phones) {
				if (selectionArgs == null || phone[0].equals(selectionArgs[0])) {
					cursor.addRow(phone);
				}
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER });
		for (Object[] contact : contacts) {
			if (contact[0].equals(uri.getLastPathSegment())) {
				cursor.addRow(contact);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
