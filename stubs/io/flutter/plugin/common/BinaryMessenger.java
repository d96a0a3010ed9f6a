// Stands in for the Flutter embedding's BinaryMessenger (io.flutter, not served by any registry;
// the Flutter engine and its Dart side are not rebuilt): a channel-name switchboard. Messages are
// plain objects here instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Delivers message to the handler set on channel; reply gets its answer, or null if none. */
    void send(String channel, Object message, BinaryReply reply);

    /** A null handler clears the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
