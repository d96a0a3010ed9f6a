// Stands in for a data message of the heytap push SDK (com.heytap.msp.push, not served). Messages
// come from the vendor's push server, which is not rebuilt.
package com.heytap.msp.push.mode;

public class DataMessage {
    public String messageId;
    public String title;
    public String content;
}
