/*
 * Plain AsyncTask that calls model.saveContact off the main thread and reports to a required
 * Callback: onBegin before the save, then onEnd with either the error or the saved contact.
 */
package com.dormevio.zhiyue.android.view.stats;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/** Saves the contact on the server off the main thread; onEnd gets the saved contact or the failure. */
public class ContactSaveTask extends AsyncTask<Void, Void, Contact> {

    public interface Callback {
        void onBegin();

        void onEnd(Exception exception, Contact contact);
    }

    private final ZhiyueModel model;
    private final Contact contact;
    private final Callback callback;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs these in order,
     * so the main thread sees the value.
     */
    private Exception exception;

    public ContactSaveTask(ZhiyueModel model, Contact contact, Callback callback) {
        this.model = model;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // callback is not null-checked here or in onPostExecute, so one must be given.
        callback.onBegin();
    }

    @Override
    protected Contact doInBackground(Void... voids) {
        try {
            return model.saveContact(contact);
        } catch (Exception e) {
            exception = e;
            // Failure shows as a null contact with exception set; on success exception stays null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Contact saved) {
        callback.onEnd(exception, saved);
    }
}
