// Stands in for the Flutter embedding's MethodChannel (io.flutter, not served by any registry): a
// named channel on a BinaryMessenger whose handler receives MethodCalls and answers through a
// Result. invokeMethod sends a call to the other side of the channel (the Dart side of the real
// engine is not rebuilt).
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) ->
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new FlutterError(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(NOT_IMPLEMENTED);
                    }
                }));
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), reply -> {
            if (callback == null) {
                return;
            }
            if (reply == NOT_IMPLEMENTED) {
                callback.notImplemented();
            } else if (reply instanceof FlutterError) {
                FlutterError e = (FlutterError) reply;
                callback.error(e.code, e.getMessage(), e.details);
            } else {
                callback.success(reply);
            }
        });
    }

    private static final Object NOT_IMPLEMENTED = new Object();

    private static final class FlutterError extends RuntimeException {
        final String code;
        final Object details;

        FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
