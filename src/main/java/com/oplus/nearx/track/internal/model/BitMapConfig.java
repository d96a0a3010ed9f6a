/*
 * Holds four public boolean flags, a retro pair and a new pair of sendToDcc and sendToAI, set
 * together by the full constructor and listed by toString.
 */
package com.oplus.nearx.track.internal.model;

public final class BitMapConfig {

    /**
     * retro
     */
    public boolean sendToDcc;
    public boolean sendToAI;
    /**
     * new
     */
    public boolean newSendToDcc;
    public boolean newSendToAI;

    /**
     * The no-argument constructor leaves every flag false.
     */
    public BitMapConfig() {
    }

    public BitMapConfig(boolean sendToDcc, boolean sendToAI, boolean newSendToDcc, boolean newSendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
        this.newSendToDcc = newSendToDcc;
        this.newSendToAI = newSendToAI;
    }

    @Override
    public final String toString() {
        return "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                ", newSendToDcc=" + newSendToDcc +
                ", newSendToAI=" + newSendToAI +
                '}';
    }
}
