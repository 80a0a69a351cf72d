// Replacement for the maker's MQTT wrapper com.lx.mqttlib (not served by the registry, see README), built on Eclipse Paho.
package com.lx.mqttlib.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lx.mqttlib.mqttv3.IMqttActionListener;
import com.lx.mqttlib.mqttv3.MqttCallback;
import com.lx.mqttlib.mqttv3.MqttException;
import com.lx.mqttlib.mqttv3.MqttMessage;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * One MQTT connection (Paho MqttAsyncClient, in-memory persistence). Action results and incoming
 * messages are delivered on the main thread.
 */
public class MqttManager {
    private static final String TAG = "MqttManager";
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MqttManager sInstance;

    /**
     * Every listener callback is posted through this handler, so listeners run on the main thread
     * while Paho calls in on its own threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Volatile because Paho callback threads, join threads and callers all read it. isCurrent
     * compares against its client to drop events from replaced clients.
     */
    private volatile Connection connection;
    private volatile MqttCallback messageListener;
    /**
     * Set only after a successful connect of the current client. Cleared on a new connect, on
     * disconnect and on connection loss.
     */
    private volatile boolean keepConnect;
    /**
     * Copied from the latest connect command and shared by every client, including replaced ones.
     */
    private volatile boolean trace;

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (sInstance == null) {
            synchronized (MqttManager.class) {
                if (sInstance == null) sInstance = new MqttManager();
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context rather than the one passed in; a null argument throws
     * NullPointerException.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Receives connection loss, incoming messages and delivery confirmations. */
    public void registerMessageListener(MqttCallback callback) {
        messageListener = callback;
    }

    public Connection getConnect() {
        return connection;
    }

    /** True while the client is connected. */
    public boolean isConneect() {
        // Reads the field once, so a concurrent connect cannot swap or clear it between the null
        // check and the call.
        Connection c = connection;
        return c != null && c.getClient().isConnected();
    }

    /** True from a successful connect until the connection is lost or closed. */
    public boolean isKeepConnect() {
        return keepConnect;
    }

    /**
     * Replaces any previous client with a new one and connects it; while the current client is connected or
     * still connecting to the same server with the same client id, reports that connect's outcome instead
     * (a second client with that id would make the broker drop the first session).
     */
    public void connect(ConnectCommand command, IMqttActionListener listener) throws MqttException {
        Connection old = connection;
        if (old != null && old.connectToken != null && old.getClient().getServerURI().equals(command.getServerUri())
                && old.getClient().getClientId().equals(command.getClientId())
                && (old.getClient().isConnected() || !old.connectToken.isComplete())) {
            join(old, listener);
            return;
        }
        // The old client is stopped on its own thread because release can wait up to a second,
        // which would otherwise block the caller.
        if (old != null) new Thread(() -> release(old), "mqtt-release").start();
        // Cleared before the new client exists, so callbacks of the old client already fail
        // isCurrent, and a throwing constructor leaves no connection behind.
        connection = null;
        keepConnect = false;
        trace = command.isTraceEnabled();
        try {
            MqttAsyncClient client = new MqttAsyncClient(command.getServerUri(), command.getClientId(), new MemoryPersistence());
            // Each client gets a callback bound to itself; this is how its events are ignored once
            // a later connect replaces it.
            client.setCallback(new PahoCallback(client));
            // Published before connect, so the success runnable and the callback find this client
            // current.
            connection = new Connection(client);
            trace("connect " + command.getServerUri() + " as " + command.getClientId());
            // The success runnable runs on a Paho thread before the listener is posted. It sets
            // keepConnect only if no later connect has replaced this client.
            connection.connectToken = client.connect(command.toOptions(), null, adapt(listener, () -> {
                if (isCurrent(client)) keepConnect = true;
                trace("connected");
            }));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            // Paho's exception is rethrown as this package's MqttException with the same reason
            // code.
            throw wrap(e);
        }
    }

    /** Hands the outcome of the connect of {@code current} to {@code listener}, once it is known. */
    private void join(Connection current, IMqttActionListener listener) {
        trace("already connecting/connected as " + current.getClient().getClientId());
        // Waiting blocks, so it runs on its own thread and the caller returns at once.
        new Thread(() -> {
            org.eclipse.paho.client.mqttv3.IMqttToken token = current.connectToken;
            try {
                // Throws the connect's own exception if that connect failed, and that exception
                // becomes the listener's failure.
                token.waitForCompletion();
                // Checked again after waiting, since another connect may have replaced this client
                // in the meantime.
                if (isCurrent(current.getClient()) && current.getClient().isConnected()) keepConnect = true;
                if (listener != null) mainHandler.post(() -> listener.onSuccess(new PahoToken(token)));
            } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
                MqttException error = wrap(e);
                if (listener != null) mainHandler.post(() -> listener.onFailure(new PahoToken(token), error));
            }
        }, "mqtt-connect-join").start();
    }

    public void disConnect(DisconnectCommand command, IMqttActionListener listener) throws MqttException {
        // Throws REASON_CODE_CLIENT_NOT_CONNECTED only when no connection exists; a connection
        // that exists but is down is passed on to Paho.
        MqttAsyncClient client = requireClient();
        // Cleared before the disconnect completes, so isKeepConnect is false at once, even if the
        // disconnect later fails.
        keepConnect = false;
        trace("disconnect");
        try {
            client.disconnect(command.getQuiesceTimeout(), null, adapt(listener, null));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    public void pub(PubCommand command, IMqttActionListener listener) throws MqttException {
        MqttAsyncClient client = requireClient();
        try {
            // The text is sent as UTF-8 bytes; a null message throws NullPointerException before
            // anything is published.
            client.publish(command.getTopic(), command.getMessage().getBytes(StandardCharsets.UTF_8),
                    command.getQos(), command.isRetained(), null, adapt(listener, null));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    public void sub(SubCommand command, IMqttActionListener listener) throws MqttException {
        MqttAsyncClient client = requireClient();
        try {
            client.subscribe(command.getTopic(), command.getQos(), null, adapt(listener, null));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    public void unSub(UnsubCommand command, IMqttActionListener listener) throws MqttException {
        MqttAsyncClient client = requireClient();
        try {
            client.unsubscribe(command.getTopic(), null, adapt(listener, null));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    /**
     * Compares by identity, so an earlier client with the same URI and id is never current.
     */
    private boolean isCurrent(MqttAsyncClient client) {
        Connection c = connection;
        return c != null && c.getClient() == client;
    }

    private MqttAsyncClient requireClient() throws MqttException {
        Connection c = connection;
        if (c == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED, "Client is not connected", null);
        }
        return c.getClient();
    }

    /** Stops a previous client, connected or still connecting, and frees it. */
    private static void release(Connection old) {
        MqttAsyncClient client = old.getClient();
        try {
            client.disconnectForcibly(0, 1000);
        } catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
        }
        try {
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
        }
    }

    /**
     * Keeps the reason code and message and chains the Paho exception as the cause. Null maps to
     * null, which PahoToken relies on when a token holds no exception.
     */
    static MqttException wrap(org.eclipse.paho.client.mqttv3.MqttException e) {
        return e == null ? null : new MqttException(e.getReasonCode(), e.getMessage(), e);
    }

    /**
     * Throwables that are not Paho exceptions pass through unchanged, so onFailure may receive
     * other types.
     */
    private static Throwable wrap(Throwable t) {
        return t instanceof org.eclipse.paho.client.mqttv3.MqttException
                ? wrap((org.eclipse.paho.client.mqttv3.MqttException) t) : t;
    }

    /**
     * The optional onSuccess step runs first on the Paho thread; then the listener, which may be
     * null, is posted to the main thread.
     */
    private org.eclipse.paho.client.mqttv3.IMqttActionListener adapt(IMqttActionListener listener, Runnable onSuccess) {
        return new org.eclipse.paho.client.mqttv3.IMqttActionListener() {
            @Override
            public void onSuccess(org.eclipse.paho.client.mqttv3.IMqttToken token) {
                if (onSuccess != null) onSuccess.run();
                if (listener != null) mainHandler.post(() -> listener.onSuccess(new PahoToken(token)));
            }

            @Override
            public void onFailure(org.eclipse.paho.client.mqttv3.IMqttToken token, Throwable exception) {
                trace("action failed: " + exception);
                Throwable error = wrap(exception);
                if (listener != null) mainHandler.post(() -> listener.onFailure(new PahoToken(token), error));
            }
        };
    }

    /**
     * Logs only when the latest connect command enabled tracing, even for events of older clients.
     */
    private void trace(String message) {
        if (trace) Log.d(TAG, message);
    }

    /** Forwards the events of one client, as long as it is the current one. */
    private class PahoCallback implements org.eclipse.paho.client.mqttv3.MqttCallback {
        private final MqttAsyncClient client;

        PahoCallback(MqttAsyncClient client) {
            this.client = client;
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Events from a client that a later connect replaced are dropped here and in the other
            // two callbacks.
            if (!isCurrent(client)) return;
            keepConnect = false;
            trace("connection lost: " + cause);
            // Read once, so the posted task uses the listener registered when the event arrived;
            // with none registered, the event is dropped.
            MqttCallback l = messageListener;
            if (l != null) mainHandler.post(() -> l.connectionLost(cause));
        }

        @Override
        public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
            if (!isCurrent(client)) return;
            // Converted to this package's message type, keeping payload, QoS and the retained
            // flag; the topic is passed as is.
            MqttMessage copy = new MqttMessage(message.getPayload(), message.getQos(), message.isRetained());
            MqttCallback l = messageListener;
            if (l != null) mainHandler.post(() -> l.messageArrived(topic, copy));
        }

        @Override
        public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
            if (!isCurrent(client)) return;
            MqttCallback l = messageListener;
            if (l != null) mainHandler.post(() -> l.deliveryComplete(new PahoToken(token)));
        }
    }
}
