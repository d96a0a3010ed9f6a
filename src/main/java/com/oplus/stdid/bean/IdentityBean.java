/*
 * Immutable holder for a single identifier string, set once at construction.
 */
package com.oplus.stdid.bean;

public final class IdentityBean {
    public final String idValue;

    public IdentityBean(String idValue) {
        this.idValue = idValue;
    }
}
