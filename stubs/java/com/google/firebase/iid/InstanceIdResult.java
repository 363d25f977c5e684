// Stand-in for Firebase instance id (firebase-iid): the result of getInstanceId(), carrying the
// push token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
