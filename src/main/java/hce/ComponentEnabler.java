/*
 * Asks Android to send HCE taps to a given service while the current React activity is in the
 * foreground.
 */
package hce;

import android.app.Activity;
import android.content.ComponentName;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.cardemulation.HostApduService;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Routes taps to one host-card-emulation service while the app is in front.
 */
public final class ComponentEnabler {

    private ComponentEnabler() {
    }

    /**
     * Makes the service the preferred HCE service for the current activity and returns that
     * activity (null when there is no activity or no NFC adapter); unsetPreferredService on it
     * undoes this.
     */
    public static Activity enable(ReactApplicationContext context, Class<? extends HostApduService> service, String aidHex) {
        Activity activity = context.getCurrentActivity();
        // With no current activity there is nothing to tie the preference to, so nothing is set.
        if (activity == null) {
            return null;
        }
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        // A device without NFC has no adapter; returning null tells the caller that nothing was
        // set.
        if (adapter == null) {
            return null;
        }
        // The preference belongs to this activity alone, which is why the caller gets it back to
        // undo it later.
        CardEmulation.getInstance(adapter).setPreferredService(activity, new ComponentName(activity, service));
        Log.i("dpay", "preferred HCE service " + service.getSimpleName() + " for AID " + aidHex);
        return activity;
    }
}
