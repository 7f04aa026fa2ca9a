package com.garmedex.mediationlayer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * The user's consent: whether it was given an answer and what it is. The answer is stored as
 * "info_consent" ("1" or "0"), the value the waterfall also carries.
 */
public class UserConsent {

    public interface ConsentDelegate {
        void consentSetted(Boolean validation);
    }

    private ConsentDelegate delegate;
    /**
     * Set only by the dialog answer or setConsentSetted; setUserConsent leaves it unchanged.
     */
    private boolean consentSetted = false;
    /**
     * False until an answer is set, so a delegate added first hears false.
     */
    private boolean userConsent = false;

    public UserConsent() {
    }

    public UserConsent(@NonNull ConsentDelegate delegate) {
        setDelegate(delegate);
    }

    /**
     * Stores the delegate and calls it at once with the current value.
     */
    public void setDelegate(@NonNull ConsentDelegate delegate) {
        this.delegate = delegate;
        // The delegate hears false if no answer has been set yet.
        delegate.consentSetted(userConsent);
    }

    public boolean isConsentSetted() {
        return consentSetted;
    }

    public void setConsentSetted(boolean consentSetted) {
        this.consentSetted = consentSetted;
    }

    public boolean isUserConsent() {
        return userConsent;
    }

    public void setUserConsent(boolean consent, @NonNull Context context) {
        userConsent = consent;
        // Stored as the text "1" or "0" rather than as a boolean.
        MediationSharedPreferences.storeString("info_consent", consent ? "1" : "0", context);
    }

    /**
     * Asks the user; the answer is set as setUserConsent does, then handed to the delegate.
     */
    public void showDialogUserConsent(@NonNull final Activity activity) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marked answered before the value is stored and the delegate is called.
                consentSetted = true;
                // Any button other than the positive one counts as a decline.
                setUserConsent(which == DialogInterface.BUTTON_POSITIVE, activity);
                if (delegate != null) {
                    delegate.consentSetted(userConsent);
                }
            }
        };
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage("May we use your data to show you ads that suit you?")
                .setPositiveButton("Accept", answer)
                .setNegativeButton("Decline", answer)
                .setCancelable(false)
                .show();
    }
}
