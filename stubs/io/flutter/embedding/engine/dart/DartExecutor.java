// Stands in for the Flutter embedding's DartExecutor (io.flutter, not served by any registry; the
// Dart VM is not rebuilt): the engine's BinaryMessenger between the platform and Dart. What the
// platform sends on a channel goes to the handler Dart set on it, and what Dart sends goes to the
// platform's handler. No Dart code runs here: getDartMessenger() is the Dart end, for a test playing
// Dart; a call towards Dart with no handler on that end is answered with null.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final End platform = new End();
    private final End dart = new End();

    public DartExecutor() {
        platform.peer = dart;
        dart.peer = platform;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The messenger of the Dart side of the channels. */
    public BinaryMessenger getDartMessenger() {
        return dart;
    }

    /** Nothing runs: there is no Dart VM behind the stand-in. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
    }

    @Override
    public void send(String channel, Object message, BinaryReply reply) {
        platform.send(channel, message, reply);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platform.setMessageHandler(channel, handler);
    }

    /** One side's handlers; what it sends goes to its peer's handler on that channel. */
    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
        private End peer;

        @Override
        public void send(String channel, Object message, BinaryReply reply) {
            BinaryMessageHandler handler = peer.handlers.get(channel);
            if (handler != null) {
                handler.onMessage(message, reply == null ? r -> { } : reply);
            } else if (reply != null) {
                reply.reply(null);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
