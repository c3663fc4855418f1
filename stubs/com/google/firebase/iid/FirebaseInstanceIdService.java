package com.google.firebase.iid;

import iid.service.BaseInstanceIdService;

/**
 * A stand-in for Firebase's instance ID service class (a Google service that isn't served):
 * only what BaseInstanceIdService calls.
 */
public abstract class FirebaseInstanceIdService extends BaseInstanceIdService {
    /** Whether debug logging is on. */
    public boolean debugLogging;

    /** Called with the subtype of each registration result the service takes; here there is nothing to do. */
    public void onRegisterResult(String subtype) {
    }
}
