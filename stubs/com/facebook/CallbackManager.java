// Stand-in for the Facebook SDK's CallbackManager: the share service can't be reached here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // No share screen of the service ever returns a result here.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
