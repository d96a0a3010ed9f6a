// Stands in for the vendor ROM's id provider (com.android.id.impl, part of the phone vendor's
// framework, not of any SDK). This device has no such ROM: constructing it fails, as the missing
// class would.
package com.android.id.impl;

public final class IdProviderImpl {
    public IdProviderImpl() {
        throw new UnsupportedOperationException("vendor ROM id provider not present");
    }
}
