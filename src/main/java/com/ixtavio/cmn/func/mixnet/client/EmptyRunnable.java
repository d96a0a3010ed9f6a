/*
 * Runnable whose run does nothing, for places that need a task but no work.
 */
package com.ixtavio.cmn.func.mixnet.client;

public final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
