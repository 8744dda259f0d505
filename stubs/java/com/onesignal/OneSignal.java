// Stand-in for the OneSignal push SDK, which can't be had here: init only logs the settings.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    /**
     * The context is ignored in this stub, while the real startInit uses it for the SDK's setup.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            this.unsubscribe = unsubscribe;
            return this;
        }

        public void init() {
            Log.i("OneSignal", "push started: in focus " + displayOption + ", unsubscribe when disabled " + unsubscribe);
        }
    }
}
