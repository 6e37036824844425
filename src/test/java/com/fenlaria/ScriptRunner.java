/*
 * Plays a script, named by the script system property, against a Host. Each line is echoed as ">
 * line"; a line whose first word contains a dot goes to call(), and any other line goes to
 * hostLine(). Events print through the Host listener as they happen. call() finds the @ReactMethod
 * by reflection, reads the rest of the line as successive JSON values, converts them to the
 * parameter types and passes a printing Call as the trailing Promise. The field seen carries
 * across wait lines, so each wait matches only events after the last one matched.
 */
package com.fenlaria;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric and plays the JavaScript side and the other phone from a
 * script (-Dscript=path). Lines: `Module.method jsonArg ...` calls that @ReactMethod with a promise
 * and prints `resolve <value>` or `reject <code> <message>`; each emitted event prints as
 * `event <name> <map>`; host lines drive the phones (`wait <event type> [role]`, ...); `#` comments.
 * Left out of the default test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.TapIsoDep.class)
public class ScriptRunner {

    private Host host;
    /**
     * This is the index after the last event a wait line matched; a wait that times out leaves it
     * unchanged.
     */
    private int seen;

    @Test
    public void run() throws Exception {
        host = Host.start();
        host.listener = e -> print("event " + e.name + " " + Host.show(e.data));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            print("> " + line);
            try {
                String[] words = line.split("\\s+");
                if (words[0].contains(".")) {
                    call(words[0], line.substring(words[0].length()));
                } else {
                    hostLine(words);
                }
            } catch (Exception e) {
                print("error " + e);
            }
        }
    }

    private void hostLine(String[] words) throws Exception {
        switch (words[0]) {
            case "wait": {
                // The role is optional, and the search starts at seen with a 60 s limit.
                int i = host.await(words[1], words.length > 2 ? words[2] : null, seen, 60);
                if (i < 0) {
                    print("error no " + words[1] + " event within 60 s");
                } else {
                    seen = i + 1;
                }
                break;
            }
            case "tap":
                // "sol" picks DpaySolHostApduService and any other word picks DpayHostApduService;
                // a bare "tap" throws ArrayIndexOutOfBoundsException, which run() prints.
                host.tap(words[1].equals("sol") ? DpaySolHostApduService.class : DpayHostApduService.class);
                break;
            case "untap":
                host.untap();
                break;
            case "nfc":
                host.nfc(words[1]);
                break;
            default:
                print("error unknown host line: " + words[0]);
        }
    }

    private void call(String target, String argText) throws Exception {
        // The limit of 2 splits "A.b.c" into module A and method "b.c", which then matches no
        // method.
        String[] parts = target.split("\\.", 2);
        NativeModule module = host.module(parts[0]);
        Method method = null;
        if (module != null) {
            // getMethods includes inherited public methods; when several share the name, the last
            // one found wins.
            for (Method m : module.getClass().getMethods()) {
                if (m.getName().equals(parts[1]) && m.isAnnotationPresent(ReactMethod.class)) {
                    method = m;
                }
            }
        }
        if (method == null) {
            print("error unknown method " + target);
            return;
        }
        List<Object> json = new ArrayList<>();
        JSONTokener tokener = new JSONTokener(argText);
        // For example, the text ' "x" 3 [1,2]' gives "x", 3 and [1,2] as three values.
        while (tokener.more()) {
            json.add(tokener.nextValue());
        }
        Class<?>[] types = method.getParameterTypes();
        // A trailing Promise is filled by the runner and is not counted among the script's
        // arguments.
        boolean withPromise = types.length > 0 && types[types.length - 1] == Promise.class;
        int count = withPromise ? types.length - 1 : types.length;
        if (json.size() != count) {
            print("error " + target + " takes " + count + " arguments, not " + json.size());
            return;
        }
        Object[] args = new Object[types.length];
        for (int i = 0; i < count; i++) {
            args[i] = convert(json.get(i), types[i]);
        }
        Host.Call promise = new Host.Call() {
            @Override
            protected void settle() {
                print(toString());
                super.settle();
            }
        };
        if (withPromise) {
            args[count] = promise;
        }
        try {
            method.invoke(module, args);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the module method arrives wrapped, so its cause is what
            // gets printed.
            print("error " + e.getCause());
            return;
        }
        // After 10 s "pending" is printed; if the promise settles later, its outcome still prints
        // then.
        if (withPromise && !host.settle(promise, 10)) {
            print("pending " + target);
        }
    }

    private static Object convert(Object value, Class<?> type) throws Exception {
        // JSON null becomes Java null whatever the parameter type.
        if (value == JSONObject.NULL) {
            return null;
        }
        // The numbers come from the tokener: 3 for a double becomes 3.0, and 2.7 for an int
        // becomes 2 because intValue truncates.
        if (type == double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == boolean.class) {
            return (Boolean) value;
        }
        if (type == ReadableArray.class) {
            JSONArray a = (JSONArray) value;
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < a.length(); i++) {
                // Elements are added as the tokener produced them, so nested objects stay
                // JSONObject or JSONArray.
                array.add(a.get(i));
            }
            return array;
        }
        // Any other type is a plain cast, such as a string for a String parameter; a mismatch
        // throws ClassCastException, which run() prints.
        return type.cast(value);
    }

    private static void print(String line) {
        // Locking System.out keeps lines from the test thread and the nfc-tap thread from
        // interleaving.
        synchronized (System.out) {
            System.out.println(line);
            System.out.flush();
        }
    }
}
