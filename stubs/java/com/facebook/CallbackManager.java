// Stand-in for the Facebook SDK (facebook-core): the real one routes the result of the Facebook
// login activity to the registered callback. The stand-in login opens no activity and answers
// directly, so there is never a result to route.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
