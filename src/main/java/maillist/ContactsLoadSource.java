/*
 * Queries the phone contacts provider for display name and number, turns each row into a
 * MailListEntity, and emits the whole list as one item followed by completion.
 */
package maillist;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.chat.uikit.enity.MailListEntity;
import com.chat.uikit.search.MailListActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/** Reads the phone's contacts (name and number), once. */
public final class ContactsLoadSource implements ObservableOnSubscribe<List<MailListEntity>> {
    public final MailListActivity activity;

    public ContactsLoadSource(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MailListEntity>> emitter) {
        List<MailListEntity> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws; a null cursor skips the
        // loop and yields an empty list.
        try (Cursor c = activity.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers
                // yields two entries.
                MailListEntity e = new MailListEntity();
                e.name = c.getString(0);
                // Keeps only digits and '+', e.g. "+1 (555) 010-2000" becomes "+15550102000"; a
                // null number becomes "".
                e.phone = c.getString(1) == null ? "" : c.getString(1).replaceAll("[^0-9+]", "");
                list.add(e);
            }
        }
        emitter.onNext(list);
        emitter.onComplete();
    }
}
