package com.google.firebase.iid;

import iid.service.BaseInstanceIdService;

/**
 * A stand-in for Firebase's instance ID service class (a Google service that isn't served):
 * only what BaseInstanceIdService calls.
 */
public abstract class FirebaseInstanceIdService extends BaseInstanceIdService {
    /** Whether debug logging is on. */
    public boolean g;

    /** Selects the instance ID a registration result for subtype belongs to; here there is only one. */
    public void g(String subtype) {
    }
}
