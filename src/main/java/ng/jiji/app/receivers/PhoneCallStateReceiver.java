/*
 * Records in a static field whether the most recent phone call was incoming or outgoing. The first
 * phone-state broadcast registers one call-state listener, which updates that field from then on.
 */
package ng.jiji.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import ng.jiji.app.utils.Utils;

public class PhoneCallStateReceiver extends BroadcastReceiver {
    /**
     * Starts as UNDEFINED and is reset to it when the listener is created.
     */
    public static CallState callState = CallState.UNDEFINED;

    /**
     * Static because a new receiver instance handles each broadcast; a non-null value means
     * registration has already happened.
     */
    private static PhoneStateChangeListener listener;

    enum CallState {UNDEFINED, INCOMING_CALL, OUTGOING_CALL};

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                // A single listener is registered on the first phone-state broadcast and kept
                // for later calls.
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null && listener == null) {
                    listener = new PhoneStateChangeListener();
                    manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static class PhoneStateChangeListener extends PhoneStateListener {

        /**
         * Previous state, needed to tell an answered incoming call from an outgoing one.
         */
        private int lastState = TelephonyManager.CALL_STATE_IDLE;

        PhoneStateChangeListener() {
            callState = CallState.UNDEFINED;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // CALL_STATE_IDLE is ignored, so the last call type persists until the next call
            // changes it.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Utils.log("CALL_STATE_RINGING");
                    callState = CallState.INCOMING_CALL;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Utils.log("CALL_STATE_OFFHOOK");
                    // OFFHOOK straight after RINGING means the ringing call was answered, so
                    // INCOMING_CALL stays; OFFHOOK from IDLE is a call being placed.
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        callState = CallState.OUTGOING_CALL;
                    }
                    break;
            }
            // Updated for every state, IDLE included, so the next OFFHOOK is compared with it.
            lastState = state;
        }
    }
}
