/*
 * Tests `ConfigHolder`, whose constructor overloads and int mode select unrelated roles: an HTTP
 * request builder, a font request key, a capture pipeline, a scheduler factory, a dual-surface
 * output linker, a camera repository, a pending-listener remover, and audio and stream spec
 * builders. Results are read through the generic fields `primary` to `quinary`, whose types differ
 * per role, as the casts show. Work posted to the main looper only runs when a test idles the
 * Robolectric looper. Helpers build a `CaptureConfig` from alternating key/value varargs, a
 * capture input with default sizes, a fixed `StreamSpec`, and a `CameraFactory` whose `getCamera`
 * throws for "busy".
 */
package app.camera.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import compression.Compressor;

import core.CameraFactory;
import core.OptionUnpacker;
import core.WebRequest;
import core.WrappedReader;

import http.RequestPayload;

import imaging.CameraAccessError;
import imaging.DynamicRange;
import imaging.FixedSurface;
import imaging.InitException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import media.AudioSettings;

import nodes.CaptureNode;

import options.NameOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import outputs.DualOutputKey;
import outputs.OutConfig;

import pipeline.CaptureInput;
import pipeline.ProcessingNode;

import processing.OutputEdge;
import processing.SurfaceOutput;
import processing.SurfaceSource;

import reporting.Reporter;

import scheduling.Scheduler;

import streams.CameraHandle;
import streams.CaptureConfig;
import streams.FormatOptions;
import streams.StreamSpec;
import streams.UseCaseOptions;

import support.ConfigurationSource;

@RunWith(RobolectricTestRunner.class)
public class ConfigHolderTest {

    /** Mode 7 builds a request from a ws:// URL, a method with a body, headers and a tag. */
    @Test
    public void buildsRequestFromWebSocketUrl() {
        ConfigHolder builder = new ConfigHolder(7);
        // The URL trace gives `ws` becoming `http`, the host lowercased to "example.com", and the
        // non-default port 8080 kept with path and query.
        builder.setUrl("WS://Example.com:8080/chat?room=1");
        RequestPayload body = new RequestPayload();
        // `PUT` accepts a body, and the same `RequestPayload` instance ends up on the request.
        builder.setMethod("PUT", body);
        // `addDoc` appends, so both Accept values survive in order.
        builder.addDoc("Accept", "text/plain");
        builder.addDoc("Accept", "application/json");
        builder.setParameter("X-Trace", "one");
        // `setParameter` replaces by name regardless of case. "X-Trace" is dropped, and "x-trace"
        // is appended with its value trimmed to "two".
        builder.setParameter("x-trace", " two ");
        builder.setTag(7);
        WebRequest request = builder.buildRequest();
        // Changing the tag after `buildRequest` leaves the built request holding 7, keyed by
        // `Object.class`.
        builder.setTag(8);

        assertEquals("http://example.com:8080/chat?room=1", request.url.toString());
        assertEquals("PUT", request.method);
        assertSame(body, request.body);
        assertEquals(Arrays.asList("Accept", "text/plain", "Accept", "application/json", "x-trace", "two"), request.headers.namesAndValues);
        assertEquals(Collections.singletonMap(Object.class, 7), request.tags);

        ConfigHolder secure = new ConfigHolder(7);
        // `wss` maps to `https`. With no method set the request is a `GET`, and with no tag its
        // tag map is empty.
        secure.setUrl("wss://h/x");
        WebRequest get = secure.buildRequest();
        assertEquals("https://h/x", get.url.toString());
        assertEquals("GET", get.method);
        assertTrue(get.tags.isEmpty());
    }

    @Test
    public void requestBuilderRefusesBodyRulesMissingUrlAndBadHeaders() {
        ConfigHolder builder = new ConfigHolder(7);
        assertEquals("method GET must not have a request body.", assertThrows(IllegalArgumentException.class, () -> builder.setMethod("GET", new RequestPayload())).getMessage());
        assertEquals("method POST must have a request body.", assertThrows(IllegalArgumentException.class, () -> builder.setMethod("POST", null)).getMessage());
        // Lowercase "post" with no body is accepted, unlike "POST" on the line above.
        builder.setMethod("post", null);
        builder.setParameter("X-A", "1");
        // The rejected header value and the rejected name below leave the earlier X-A header
        // untouched, as the last assertion shows.
        assertThrows(IllegalArgumentException.class, () -> builder.setParameter("X-A", "bad\nvalue"));
        assertThrows(IllegalArgumentException.class, () -> builder.addDoc("bad name", "2"));
        assertEquals("url == null", assertThrows(IllegalStateException.class, builder::buildRequest).getMessage());

        builder.setUrl("http://h:80/");
        WebRequest request = builder.buildRequest();
        assertEquals("http://h/", request.url.toString());
        assertEquals(Arrays.asList("X-A", "1"), request.headers.namesAndValues);
    }

    /** Mode 9 keys a font request by authority, package and query and prints its certificates. */
    @Test
    public void fontRequestKeyAndToString() {
        // Two certificate lists: the first has one entry, the second has two.
        List<List<byte[]>> certificates = Arrays.asList(Collections.singletonList(new byte[] {1, 2, 3}), Arrays.asList(new byte[] {(byte) 0xff}, new byte[] {0}));
        ConfigHolder font = new ConfigHolder("com.example.fonts", "com.example", "name=Roboto", certificates);
        // The key joins authority, package and query with hyphens.
        assertEquals("com.example.fonts-com.example-name=Roboto", font.quinary);
        // Each inner list prints in brackets with one quoted entry per certificate, each ending in
        // a newline. "mCertificatesArray: 0" follows the closing brace with no separator.
        assertEquals("FontRequest {mProviderAuthority: com.example.fonts, mProviderPackage: com.example, mQuery: name=Roboto, mCertificates:"
                + " [ \"AQID\n\" ] [ \"/w==\n\" \"AA==\n\" ]}mCertificatesArray: 0", font.toString());
        // A null authority fails at construction.
        assertThrows(NullPointerException.class, () -> new ConfigHolder(null, "com.example", "q", certificates));
    }

    /** Mode 10 wires readers and surfaces; close() closes a reader only after its surface terminates, on the main looper. */
    @Test
    public void capturePipelineWiresAndCloses() {
        // Whatever the unpacker writes into the builder's options appears as `holder.secondary`.
        OptionUnpacker unpacker = (config, builder) -> builder.options.put("template", 2);
        // Input format 256, main size 640x480, fourth argument false and extra size 320x240. This
        // yields output format [256], a 640x480 surface, a 320x240 extra surface and no secondary
        // surface.
        ConfigHolder holder = new ConfigHolder(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker), new Size(640, 480), null, false, new Size(320, 240), 35);
        assertEquals(Collections.singletonMap("template", 2), holder.secondary);
        CaptureNode node = (CaptureNode) holder.tertiary;
        CaptureInput input = (CaptureInput) holder.quinary;
        assertSame(input, node.extra);
        assertEquals(Collections.singletonList(256), input.outputFormats);
        FixedSurface surface = (FixedSurface) input.surface;
        assertEquals(new Size(640, 480), surface.size);
        assertEquals(new Size(320, 240), ((FixedSurface) input.extraSurface).size);
        assertNull(input.secondarySurface);
        ProcessingNode processing = (ProcessingNode) holder.quaternary;
        // The capture node's `quaternary` is the processing node's input, chaining the two nodes.
        assertSame(node.quaternary, processing.input);
        // With false as the fourth argument no conversion is set, unlike the `isolated` case
        // below.
        assertNull(processing.conversionOperation);

        holder.close();
        // `close()` only posts the reader closing; nothing is closed until the main looper runs.
        assertFalse(node.primary.closed);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(node.primary.closed);
        assertTrue(node.tertiary.closed);
    }

    @Test
    public void capturePipelineFormatRulesAndRefusals() {
        OptionUnpacker unpacker = (config, builder) -> { };
        // A buffer format of 35 wins over a format option of 32.
        assertEquals(Collections.singletonList(35), input(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker, CaptureConfig.OPTION_BUFFER_FORMAT, 35, FormatOptions.OPTION_FORMAT, 32)).outputFormats);
        // Format 4101 is kept as given.
        assertEquals(Collections.singletonList(4101), input(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker, FormatOptions.OPTION_FORMAT, 4101)).outputFormats);
        // Format 17 is not kept, so the output falls back to the input format 256.
        assertEquals(Collections.singletonList(256), input(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker, FormatOptions.OPTION_FORMAT, 17)).outputFormats);

        // The dual-output option gives formats [32, 256] plus a secondary surface and a secondary
        // node entry.
        ConfigHolder dual = new ConfigHolder(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker, FormatOptions.OPTION_DUAL_OUTPUT, 1), new Size(64, 48), null, false, null, 0);
        assertEquals(Arrays.asList(32, 256), ((CaptureInput) dual.quinary).outputFormats);
        assertNotNull(((CaptureInput) dual.quinary).secondarySurface);
        assertNotNull(((CaptureNode) dual.tertiary).secondary);

        // With true as the fourth argument the reader is a `WrappedReader` and a conversion
        // operation is set.
        ConfigHolder isolated = new ConfigHolder(config(35, UseCaseOptions.OPTION_UNPACKER, unpacker), new Size(64, 48), null, true, null, 0);
        assertTrue(((CaptureNode) isolated.tertiary).reader instanceof WrappedReader);
        assertNotNull(((ProcessingNode) isolated.quaternary).conversionOperation);

        // Without an unpacker, construction fails with a message naming the target name option.
        assertEquals("Implementation is missing option unpacker for Still", assertThrows(IllegalStateException.class,
                () -> new ConfigHolder(config(256, NameOptions.OPTION_TARGET_NAME, "Still"), new Size(64, 48), null, false, null, 0)).getMessage());
        // A `String` under the processor option fails its cast.
        assertThrows(ClassCastException.class, () -> input(config(256, UseCaseOptions.OPTION_UNPACKER, unpacker, CaptureConfig.OPTION_PROCESSOR, "p")));
    }

    /** Mode 8 resolves all five providers on every get() into a new Scheduler. */
    @Test
    public void schedulerFactoryResolvesProvidersEachCall() {
        Executor executor = Runnable::run;
        Reporter reporter = new Reporter() { };
        ConfigurationSource resolved = () -> "work";
        // The store supplier yields null, and the compressor supplier makes a new instance per
        // call.
        ConfigHolder factory = new ConfigHolder(() -> executor, () -> reporter, () -> resolved, () -> null, () -> new Compressor() { });
        Scheduler first = (Scheduler) factory.get();
        Scheduler second = (Scheduler) factory.get();
        assertSame(executor, first.executor);
        assertSame(reporter, first.reporter);
        assertSame(resolved, first.configuration);
        assertNull(first.store);
        // Each `get()` builds a new `Scheduler` and calls every supplier again, so only the
        // compressor differs between the two.
        assertNotSame(first, second);
        assertNotSame(first.compressor, second.compressor);
    }

    /** Mode 4 links an output once and hands its SurfaceOutput to the processor on the main looper. */
    @Test
    public void linksDualSurfaceOutputOnce() {
        CameraHandle front = new CameraHandle("0");
        CameraHandle back = new CameraHandle("1");
        List<SurfaceOutput> received = new ArrayList<>();
        // The third argument receives each linked `SurfaceOutput`.
        ConfigHolder node = new ConfigHolder(front, back, received::add);
        Surface surface = new Surface(new SurfaceTexture(0));
        OutputEdge output = new OutputEdge(spec(new Size(1280, 720)), false, new SurfaceSource(surface));
        OutputEdge primaryIn = new OutputEdge(spec(new Size(640, 480)), true, null);
        OutputEdge secondaryIn = new OutputEdge(spec(new Size(320, 240)), false, null);
        // The primary config is a 640x480 crop, rotation 90, mirrored, format 34. The secondary is
        // a 320x240 crop, rotation 0, format 35.
        DualOutputKey key = new DualOutputKey(new OutConfig(new Rect(0, 0, 640, 480), 90, true, 34), new OutConfig(new Rect(0, 0, 320, 240), 0, false, 35));
        Map.Entry<DualOutputKey, OutputEdge> entry = new AbstractMap.SimpleEntry<>(key, output);

        node.linkConsumers(front, back, primaryIn, secondaryIn, entry);
        // A second link fails at once, before the first delivery has run.
        assertEquals("Consumer can only be linked once.", assertThrows(IllegalStateException.class, () -> node.linkConsumers(front, back, primaryIn, secondaryIn, entry)).getMessage());
        assertTrue(received.isEmpty());
        // Delivery to the consumer is posted, so it only arrives after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        SurfaceOutput out = received.get(0);
        assertSame(surface, out.surface);
        // Format comes from the primary `OutConfig`, and size from the output edge's spec rather
        // than the inputs.
        assertEquals(34, out.format);
        assertEquals(new Size(1280, 720), out.size);
        assertSame(front, out.primaryInfo.camera);
        // Input size comes from `primaryIn`. Rotation and mirroring come from the primary
        // `OutConfig`.
        assertEquals(new Size(640, 480), out.primaryInfo.inputSize);
        assertEquals(90, out.primaryInfo.rotation);
        assertTrue(out.primaryInfo.mirroring);
        // The secondary info carries no camera here, but its crop comes from the secondary
        // `OutConfig`.
        assertNull(out.secondaryInfo.camera);
        assertEquals(new Rect(0, 0, 320, 240), out.secondaryInfo.cropRect);

        OutputEdge closed = new OutputEdge(spec(new Size(10, 10)), false, new SurfaceSource(surface));
        closed.closed = true;
        // A further link with an output edge marked closed is also refused.
        assertThrows(IllegalStateException.class, () -> node.linkConsumers(front, back, primaryIn, secondaryIn, new AbstractMap.SimpleEntry<>(key, closed)));
    }

    /** Mode 12 adds each camera id once, in order, and a known id gets its camera replaced. */
    @Test
    public void repositoryAddsCamerasDeduplicated() throws InitException {
        ConfigHolder repository = new ConfigHolder(12);
        // Ids "0", "2", "0" give two cameras in first-seen order; the repeated "0" is skipped.
        repository.addCameras(factory("0", "2", "0"));
        List<CameraHandle> cameras = new ArrayList<>(repository.getCameraList());
        assertEquals(2, cameras.size());
        assertEquals("0", cameras.get(0).cameraId);
        assertEquals("2", cameras.get(1).cameraId);
        // Adding "2" again keeps the count at 2 but stores the factory's new handle for it.
        repository.addCameras(factory("2"));
        List<CameraHandle> after = new ArrayList<>(repository.getCameraList());
        assertEquals(2, after.size());
        assertNotSame(cameras.get(1), after.get(1));
    }

    @Test
    public void repositoryWrapsAccessErrorAndKeepsEarlierCameras() {
        ConfigHolder repository = new ConfigHolder(12);
        // "0" is added before "busy" throws, and "2" is never reached, so one camera remains. The
        // access error becomes the `InitException`'s cause.
        InitException e = assertThrows(InitException.class, () -> repository.addCameras(factory("0", "busy", "2")));
        assertTrue(e.getCause() instanceof CameraAccessError);
        assertEquals(1, repository.getCameraList().size());
    }

    /** The default-mode deferred releaser cancels a pending release; an absent one changes nothing. */
    @Test
    public void deferredReleaserRemovesPendingRelease() {
        ConfigHolder releaser = new ConfigHolder(0);
        ErrorHandler first = new ErrorHandler() { };
        ErrorHandler second = new ErrorHandler() { };
        // In mode 0 `tertiary` is the live pending list, so the test fills it directly.
        List<ErrorHandler> pending = (List<ErrorHandler>) releaser.tertiary;
        pending.add(first);
        pending.add(second);
        releaser.removeListener(first);
        // Removing a handler that is already gone leaves the list unchanged.
        releaser.removeListener(first);
        assertEquals(Collections.singletonList(second), pending);
    }

    /** The audio and stream spec builders name every missing required property. */
    @Test
    public void specBuildersNameMissingProperties() {
        ConfigHolder audio = new ConfigHolder(0, false);
        // Missing names are listed space-separated, bitrate before sampleRate.
        assertEquals("Missing required properties: bitrate sampleRate", assertThrows(IllegalStateException.class, audio::build).getMessage());
        // `primary` feeds bitrate and `quaternary` feeds sampleRate. The channel count may stay
        // null.
        audio.primary = new Range<>(64000, 128000);
        audio.quaternary = new Range<>(8000, 48000);
        AudioSettings settings = audio.build();
        assertSame(audio.primary, settings.bitrate);
        assertSame(audio.quaternary, settings.sampleRate);
        assertNull(settings.channelCount);

        ConfigHolder stream = new ConfigHolder(1, false);
        // Setting the dynamic range first keeps it out of the missing list.
        stream.secondary = new DynamicRange(1, 8);
        assertEquals("Missing required properties: resolution expectedFrameRateRange zslDisabled", assertThrows(IllegalStateException.class, stream::buildResolution).getMessage());
        // `primary` is the resolution, `tertiary` the frame-rate range and `quinary` zslDisabled.
        // Implementation options may stay null.
        stream.primary = new Size(1920, 1080);
        stream.tertiary = new Range<>(15, 30);
        stream.quinary = true;
        StreamSpec spec = stream.buildResolution();
        assertEquals(new Size(1920, 1080), spec.resolution);
        assertSame(stream.secondary, spec.dynamicRange);
        assertNull(spec.implementationOptions);
    }

    private static CaptureConfig config(int inputFormat, Object... keysAndValues) {
        Map<Object, Object> options = new HashMap<>();
        // Arguments are read in pairs: each even index is a key and the next is its value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            options.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new CaptureConfig(inputFormat, options);
    }

    private static CaptureInput input(CaptureConfig config) {
        // A default pipeline, 64x48 with false as the fourth argument and no extra size, used
        // where only the output formats matter.
        return (CaptureInput) new ConfigHolder(config, new Size(64, 48), null, false, null, 0).quinary;
    }

    private static StreamSpec spec(Size size) {
        // Every spec gets the same dynamic range, a fixed 30–30 frame rate, no options and false
        // for the last flag.
        return new StreamSpec(size, new DynamicRange(1, 8), new Range<>(30, 30), null, false);
    }

    private static CameraFactory factory(String... ids) {
        return new CameraFactory(Arrays.asList(ids)) {
            @Override
            public CameraHandle getCamera(String cameraId) throws CameraAccessError {
                // Only the id "busy" fails; every other id gets a new handle on each call.
                if (cameraId.equals("busy")) {
                    throw new CameraAccessError("Camera busy is in use");
                }
                return new CameraHandle(cameraId);
            }
        };
    }
}
