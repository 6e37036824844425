/*
 * Runs a simulated React Native host under Robolectric for tests and the script runner. The
 * constructor switches NFC on, puts a DpayFfiStandIn into UniffiLoader.primaryLib, builds the
 * context with an emitter that records every event, resumes a real Activity, and then collects
 * every module by name. A Call settles through settle(), which spins the main looper until the
 * Call's latch opens. await and awaitPhase scan the shared events list by index, so a caller can
 * resume where it stopped. tap() and untap() join a reader-side IsoDep shadow to a card-side
 * HostApduService through the static TapIsoDep.card, and nfc() sets the feature flags and adapter
 * state that the modules read.
 */
package com.fenlaria;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.cardemulation.HostApduService;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.wallet.bindings.UniffiLoader;
import dpayffi.DpayFfiStandIn;
import q2.n_2;

/**
 * Plays React Native's host and the JavaScript side for tests and the script runner: the app that
 * Robolectric starts from the manifest, every package's native modules for one React application
 * context with a foreground Activity, and each emitted event recorded.
 */
public final class Host {

    /** An event a module emitted: its name and its map. */
    public static final class Event {
        public final String name;
        /**
         * The emitter's data is cast to a map without a check; flow and await read the keys
         * "type", "role", "phase" and "reason" from it.
         */
        public final Map<String, Object> data;

        Event(String name, Map<String, Object> data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return "event " + name + " " + data;
        }
    }

    /** A promise as JavaScript sees it; await() waits until it settles. */
    public static class Call implements Promise {
        /**
         * The latch has a count of one, so the first resolve or reject opens it for good; a later
         * settlement overwrites the fields but changes nothing for waiters.
         */
        private final CountDownLatch settled = new CountDownLatch(1);
        public volatile boolean resolved;
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile Throwable error;
        public volatile WritableMap userInfo;

        @Override
        public void resolve(Object value) {
            this.value = value;
            // value is written before resolved, and both are volatile, so a thread that sees
            // resolved as true also sees the value.
            this.resolved = true;
            settle();
        }

        @Override
        public void reject(String code, String message) {
            reject(code, message, null, null);
        }

        @Override
        public void reject(String code, String message, Throwable throwable) {
            reject(code, message, throwable, null);
        }

        @Override
        public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
            this.code = code;
            this.message = message;
            this.error = throwable;
            this.userInfo = userInfo;
            settle();
        }

        /**
         * This is protected so that ScriptRunner's subclass can print the outcome before any
         * waiter wakes.
         */
        protected void settle() {
            settled.countDown();
        }

        public boolean await(long seconds) throws InterruptedException {
            // This returns false if the Call has not settled in time; settle(Call, long) passes 0
            // so that it never blocks while the main looper needs running.
            return settled.await(seconds, TimeUnit.SECONDS);
        }

        @Override
        public String toString() {
            // A Call that was never resolved prints as a reject, even if it has not settled yet
            // (code and message are then null).
            return resolved ? "resolve " + show(value) : "reject " + code + " " + message;
        }
    }

    public final MainApplication app;
    public final ReactApplicationContext context;
    public final Activity activity;
    /**
     * Insertion order is kept; a later module that returns the same getName replaces the earlier
     * one.
     */
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    /**
     * The list is synchronized because events arrive on whatever thread emits them, including the
     * nfc-tap thread.
     */
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    /** Told of each event as it is emitted, on the emitting thread (the runner prints them). */
    public volatile java.util.function.Consumer<Event> listener;

    private Host() {
        // The cast relies on the manifest's application being MainApplication, which StartTest
        // asserts.
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // NFC is switched on before the context and the modules exist, so they are created with
        // the feature present and the adapter enabled.
        nfc("on");
        // The native library cannot be had here: its stand-in goes to the bindings' own loader
        // before first use.
        UniffiLoader.primaryLib.value = new DpayFfiStandIn();
        context = new ReactApplicationContext(app);
        // Every emit through RCTDeviceEventEmitter ends up in onEvent as an Event carrying the
        // emitted name and map.
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> onEvent(new Event(name, (Map<String, Object>) data)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the host gives the modules a current Activity from the moment they are created.
        context.onHostResume(activity);
        for (Object p : app.reactHost.b()) {
            // Each element of app.reactHost.b() is cast to n_2, and every module it creates for
            // this context is stored under its getName.
            for (NativeModule module : ((n_2) p).createNativeModules(context)) {
                modules.put(module.getName(), module);
            }
        }
    }

    /** A value as JavaScript would print it: maps and lists as JSON, strings quoted. */
    public static String show(Object value) {
        // For example, a map prints as {"a":1}, a list as [1,2], the string hi as "hi" with
        // quotes, the number 3 as 3 and null as null.
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        if (value instanceof List) {
            return new JSONArray((List<?>) value).toString();
        }
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }

    public static Host start() {
        return new Host();
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        return (T) modules.get(name);
    }

    private void onEvent(Event event) {
        // The volatile field is read once into a local, so a concurrent change cannot turn it null
        // between the check and the call.
        java.util.function.Consumer<Event> l = listener;
        if (l != null) {
            // The listener runs before the event is added, so the runner prints an event before
            // any await can match it.
            l.accept(event);
        }
        events.add(event);
    }

    /**
     * Waits until the promise settles, running what the modules post to the main thread meanwhile.
     * Returns false on timeout.
     */
    public boolean settle(Call call, long seconds) throws InterruptedException {
        // For example, seconds = 10 gives a deadline 10 000 ms from now; the check happens between
        // polls, so the real wait can overrun by one idle step.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!call.await(0)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // idle() runs main-looper work only on the main thread and otherwise just sleeps 10
            // ms, which sets the polling step.
            idle();
        }
        return true;
    }

    /**
     * Waits for an event whose map has this "type" (and this "role" unless null), counting from
     * event number {@code from}; returns its index, or -1 on timeout.
     */
    public int await(String type, String role, int from, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        // i moves forward only past events it has examined; once it has caught up, the loop idles
        // and looks at size() again, so events appended later are still seen.
        for (int i = from; ; ) {
            if (i < events.size()) {
                Map<String, Object> d = events.get(i).data;
                if (type.equals(d.get("type")) && (role == null || role.equals(d.get("role")))) {
                    return i;
                }
                i++;
            } else if (System.currentTimeMillis() > end) {
                return -1;
            } else {
                idle();
            }
        }
    }

    /** Waits for a phase event of the role with this phase; returns its index, or -1 on timeout. */
    public int awaitPhase(String role, String phase, long seconds) throws InterruptedException {
        int i = await("phase", role, 0, seconds);
        // Every retry starts from the event after the last phase event of this role and gets a
        // fresh deadline of seconds, so the total wait can be longer than seconds.
        while (i >= 0 && !phase.equals(events.get(i).data.get("phase"))) {
            i = await("phase", role, i + 1, seconds);
        }
        return i;
    }

    /**
     * The role's events of this name in order: the phase for phase events, error:reason, else the
     * type; a phase emitted again after each APDU counts once.
     */
    public List<String> flow(String name, String role) {
        List<String> out = new ArrayList<>();
        // Iterating a synchronizedList needs its lock held; without it, a concurrent add could
        // throw ConcurrentModificationException.
        synchronized (events) {
            for (Event e : events) {
                if (e.name.equals(name) && role.equals(e.data.get("role"))) {
                    Object type = e.data.get("type");
                    // For example, {type: phase, phase: read} gives "read", {type: error, reason:
                    // lost} gives "error:lost", and any other map gives its type.
                    String step = type.equals("phase") ? (String) e.data.get("phase")
                            : type.equals("error") ? "error:" + e.data.get("reason") : (String) type;
                    // Only back-to-back repeats collapse: the steps a, a, b, a come out as a, b,
                    // a.
                    if (out.isEmpty() || !out.get(out.size() - 1).equals(step)) {
                        out.add(step);
                    }
                }
            }
        }
        return out;
    }

    /**
     * The reader phone's IsoDep during a tap: each APDU goes to the card phone's HostApduService, as
     * the NFC link does; with no link (untapped) the tag is lost. Register with @Config(shadows=...).
     */
    @Implements(IsoDep.class)
    public static class TapIsoDep extends ShadowIsoDep {
        /**
         * This is static and volatile because tap and untap write it on the test thread while
         * transceive reads it on the nfc-tap thread; null means there is no link.
         */
        static volatile HostApduService card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) throws IOException {
            // The field is read once, so a concurrent dropLink between the check and the call
            // cannot cause a null dereference.
            HostApduService c = card;
            if (c == null) {
                throw new TagLostException("Tag was lost.");
            }
            // The card service gets the command with null extras, and its return value becomes the
            // reader's response.
            return c.processCommandApdu(data, null);
        }
    }

    /**
     * There is one service per class, created on its first tap and then reused, so the card's
     * state carries across taps.
     */
    private final Map<Class<?>, HostApduService> cards = new HashMap<>();
    private Thread tapThread;

    /**
     * The two phones touch: the reader phone's adapter discovers the card phone's IsoDep on a
     * background thread, as a real tap does; when the reader lets go, the card's link drops.
     */
    public void tap(Class<? extends HostApduService> cardService) throws InterruptedException {
        // Untapping first ends the previous link and lets its thread finish before a new tag is
        // dispatched.
        untap();
        HostApduService card = cards.computeIfAbsent(cardService, c -> Robolectric.buildService(cardService).create().get());
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // The link is set before the thread starts, so any transceive made during dispatch already
        // reaches the card.
        TapIsoDep.card = card;
        tapThread = new Thread(() -> {
            try {
                if (adapter != null) {
                    // Dispatch runs the reader's tag handling on this thread; when it returns, or
                    // when the adapter is null, the finally block drops the link.
                    Shadows.shadowOf(adapter).dispatchTagDiscovered(tag);
                }
            } finally {
                dropLink(card);
            }
        }, "nfc-tap");
        tapThread.start();
    }

    /** The phones part: the tag is lost, and the reader's exchange is let run to its end. */
    public void untap() throws InterruptedException {
        // untap ends whatever link is current, even one made outside tap().
        HostApduService card = TapIsoDep.card;
        if (card != null) {
            dropLink(card);
        }
        if (tapThread != null) {
            // Once the link is dropped, transceive throws TagLostException, so the reader's
            // exchange can end; the join waits at most 20 s.
            tapThread.join(20_000);
            tapThread = null;
        }
    }

    /**
     * Both the tap thread's finally and untap call this; the lock plus the identity check make
     * onDeactivated run once per link, and an old thread cannot drop a newer card.
     */
    private static synchronized void dropLink(HostApduService card) {
        if (TapIsoDep.card == card) {
            TapIsoDep.card = null;
            card.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        }
    }

    /** The phone's NFC: "on", "off" (turned off in Settings) or "absent" (no NFC hardware). */
    public void nfc(String mode) {
        // "absent" clears both features and the hardware; any mode other than "on" leaves the
        // adapter disabled, so "off" and unknown words behave alike.
        boolean present = !mode.equals("absent");
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, present);
        ShadowNfcAdapter.setNfcHardwareExists(present);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(app);
        // When getDefaultAdapter returns null, no enabled state is set.
        if (adapter != null) {
            Shadows.shadowOf(adapter).setEnabled(mode.equals("on"));
        }
    }

    private void idle() throws InterruptedException {
        // The main looper's shadow is idled only from the main thread; other threads only sleep.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(10);
    }
}
