/*
 * Holds one of several unrelated roles, fixed by the mode that each constructor passes or sets,
 * and keeps that role's data in five untyped slots whose meaning depends on the role. In the
 * request-builder role, setUrl, setMethod, setParameter, addDoc and setTag fill the slots, and
 * buildRequest turns them into a WebRequest. In the audio and stream-spec roles, build and
 * buildResolution check the required slots in the same way. The mode-10 constructor wires a
 * capture pipeline in which image readers feed a CaptureNode that passes work through edges to a
 * ProcessingNode, and close later shuts each surface before its reader. Other roles keep a camera
 * map or a listener list under a lock object, supply a Scheduler from providers, format a
 * certificate-bearing query description, or link dual-output consumers asynchronously.
 */
package app.camera.capture;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import bitmaps.BitmapOperation;

import callbacks.NodeCaptureCallback;

import common.CameraExecutors;
import common.HeaderChecks;
import common.HttpMethods;
import common.ThreadChecks;

import compression.Compressor;

import conversions.ConversionOperation;

import core.CameraFactory;
import core.CaptureConfigBuilder;
import core.CloseTask;
import core.OptionUnpacker;
import core.WebRequest;
import core.WrappedReader;

import encoding.EncodeOperation;

import eventstore.EventStore;

import exif.ExifOperation;

import futures.FutureUtils;

import handlers.FutureHandler;

import helpers.CallbackCombiner;
import helpers.ReaderFactory;

import http.HeaderList;
import http.RequestPayload;
import http.UrlParser;
import http.WebUrl;

import httputil.HttpUtil;

import imaging.CameraAccessError;
import imaging.DynamicRange;
import imaging.FixedSurface;
import imaging.InitException;
import imaging.MetadataReader;
import imaging.OutputInfo;
import imaging.SafeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger;

import media.AudioSettings;

import nodes.CaptureNode;

import options.ExecutorOptions;
import options.NameOptions;

import outputs.DualOutputKey;
import outputs.OutputProcessor;

import pipeline.CaptureInput;
import pipeline.ImageListener;
import pipeline.NodeCallback;
import pipeline.ProcessingCallback;
import pipeline.ProcessingInput;
import pipeline.ProcessingNode;

import preconditions.Checks;

import processing.Edge;
import processing.LinkFunction;
import processing.OutputEdge;
import processing.SurfaceSource;

import quirks.QuirkSet;

import readers.IsolatedReader;

import reporting.Reporter;

import scheduling.Scheduler;

import streams.CameraHandle;
import streams.CaptureCallback;
import streams.CaptureConfig;
import streams.DeferredSurface;
import streams.FormatOptions;
import streams.ImageReaderHandle;
import streams.StreamOptions;
import streams.StreamSpec;
import streams.UseCaseOptions;

import support.ConfigurationSource;

import tasks.ByteArrayConverter;

import transforms.InputTransform;

import utils.HeaderListBuilder;
import utils.PacketOperation;
import utils.SaveOperation;

/**
 * Implements Provider only through get, which works only when the slots hold the five providers
 * set by the mode-8 constructor.
 */
public final class ConfigHolder implements Provider {
    public static int sCounter = 0;
    public static ConfigHolder sInstance;
    /**
     * Selects what the int constructor and toString do; it is final, so a holder keeps one role
     * for its lifetime, and no method except toString checks it before casting the slots.
     */
    public final int mode;
    /**
     * The five slots are typed Object and cast at each use, so calling a method that does not
     * match how the slots were filled fails with a ClassCastException or NullPointerException.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    /**
     * Mode 7 prepares a request builder with an empty tag map, an empty header builder and GET as
     * the method; mode 12 creates a lock object, an empty camera map and an empty set; every other
     * mode gets a lock, a converter holding a reference back to this holder, two empty lists and a
     * Handler on the main looper.
     */
    public ConfigHolder(int mode) {
        this.mode = mode;
        switch (mode) {
            case 7:
                this.quinary = new LinkedHashMap();
                this.tertiary = new HeaderListBuilder(17, (byte) 0);
                // The URL slot stays null here, so buildRequest fails until setUrl has been
                // called.
                this.secondary = "GET";
                return;
            case 12:
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                this.tertiary = new HashSet();
                return;
            default:
                this.primary = new Object();
                this.quinary = new ByteArrayConverter(9, this);
                this.tertiary = new ArrayList();
                this.quaternary = new ArrayList();
                this.secondary = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override
    public String toString() {
        // Only mode 9 has custom text; every other mode falls back to the Object form of class
        // name and hash.
        switch (this.mode) {
            case 1:
                return super.toString();
            case 2:
                return super.toString();
            case 3:
                return super.toString();
            case 4:
                return super.toString();
            case 5:
                return super.toString();
            case 6:
                return super.toString();
            case 7:
                return super.toString();
            case 8:
                return super.toString();
            case 9:
                // Casts the first three slots to String, so this branch expects the slots set by
                // the mode-9 constructor; a null query prints as null.
                StringBuilder sb = new StringBuilder("FontRequest {mProviderAuthority: " + ((String) this.primary) + ", mProviderPackage: " + ((String) this.secondary) + ", mQuery: " + ((String) this.tertiary) + ", mCertificates:");
                // Each inner list is one certificate set, printed as a bracketed group of quoted
                // Base64 strings; one set with two byte arrays gives two quoted strings inside a
                // single pair of brackets.
                List<List<byte[]>> list = (List) this.quaternary;
                for (int i = 0; i < list.size(); i++) {
                    sb.append(" [");
                    List certificates = list.get(i);
                    for (int j = 0; j < certificates.size(); j++) {
                        sb.append(" \"");
                        // Base64.DEFAULT wraps long output and ends it with a line break, so each
                        // quoted certificate spans more than one line in the result.
                        sb.append(Base64.encodeToString((byte[]) certificates.get(j), Base64.DEFAULT));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                // This text is appended after the closing brace, so it sits outside the braces in
                // the result.
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            case 10:
                return super.toString();
            case 11:
                return super.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Builds a mode-9 holder; the getClass calls throw NullPointerException for a null authority,
     * package or certificate list, while the query may be null.
     */
    public ConfigHolder(String providerAuthority, String providerPackage, String query, List certificates) {
        this.mode = 9;
        providerAuthority.getClass();
        this.primary = providerAuthority;
        providerPackage.getClass();
        this.secondary = providerPackage;
        this.tertiary = query;
        certificates.getClass();
        this.quaternary = certificates;
        // Joins the three strings with hyphens: authority a, package b and query q give a-b-q, and
        // a null query yields a-b-null.
        this.quinary = providerAuthority + "-" + providerPackage + "-" + query;
    }

    /**
     * Must run on the main thread; the unpacked config, the node and the processing node go into
     * secondary, tertiary and quaternary, and the CaptureInput into quinary, where close reads
     * them back.
     */
    public ConfigHolder(CaptureConfig captureConfig, Size size, CameraCharacteristics characteristics, boolean isolated, Size extraSize, int extraFormat) {
        this.mode = 10;
        ThreadChecks.checkMainThread();
        this.primary = captureConfig;
        OptionUnpacker unpacker = (OptionUnpacker) captureConfig.retrieve(UseCaseOptions.OPTION_UNPACKER, null);
        // The unpacker is required; the error names the config by its target name, or by its
        // toString when no name is set.
        if (unpacker == null) {
            throw new IllegalStateException("Implementation is missing option unpacker for " + (String) captureConfig.retrieve(NameOptions.OPTION_TARGET_NAME, captureConfig.toString()));
        }
        CaptureConfigBuilder builder = new CaptureConfigBuilder();
        unpacker.unpack(captureConfig, builder);
        this.secondary = builder.build();
        CaptureNode captureNode = new CaptureNode();
        captureNode.mode = null;
        captureNode.reader = null;
        this.tertiary = captureNode;
        // Falls back to the shared default executor when the config has none; the getClass call
        // rejects a null executor.
        Executor executor = (Executor) captureConfig.retrieve(ExecutorOptions.OPTION_EXECUTOR, CameraExecutors.defaultExecutor());
        executor.getClass();
        ProcessingNode processingNode = new ProcessingNode(executor, characteristics);
        this.quaternary = processingNode;
        List outputFormats = new ArrayList();
        // Dual output asks for RAW_SENSOR first and JPEG second, and a format list longer than one
        // is what later turns on the second reader, surface and callback.
        if (((Integer) captureConfig.retrieve(FormatOptions.OPTION_DUAL_OUTPUT, 0)).intValue() != 0) {
            outputFormats.add(ImageFormat.RAW_SENSOR);
            outputFormats.add(ImageFormat.JPEG);
        } else {
            int format = ImageFormat.JPEG;
            // An explicit buffer format takes priority over the output format option; otherwise
            // JPEG_R and RAW_SENSOR are kept and any other value becomes JPEG, and with neither
            // option set the format is JPEG.
            Integer bufferFormat = (Integer) captureConfig.retrieve(CaptureConfig.OPTION_BUFFER_FORMAT, null);
            if (bufferFormat != null) {
                format = bufferFormat.intValue();
            } else {
                Integer outputFormat = (Integer) captureConfig.retrieve(FormatOptions.OPTION_FORMAT, null);
                if (outputFormat != null) {
                    format = (outputFormat.intValue() == ImageFormat.JPEG_R) ? ImageFormat.JPEG_R : (outputFormat.intValue() == ImageFormat.RAW_SENSOR) ? ImageFormat.RAW_SENSOR : ImageFormat.JPEG;
                }
            }
            outputFormats.add(format);
        }
        int inputFormat = captureConfig.getInputFormat();
        if (captureConfig.retrieve(CaptureConfig.OPTION_PROCESSOR, null) != null) {
            throw new ClassCastException();
        }
        Edge requestEdge = new Edge();
        Edge errorEdge = new Edge();
        // Requests and errors reach the CaptureNode through these two edges, whose listeners are
        // attached further down, once the readers exist.
        CaptureInput captureInput = new CaptureInput(size, inputFormat, outputFormats, isolated, extraSize, extraFormat, requestEdge, errorEdge);
        this.quinary = captureInput;
        // The node was just created, so this check holds here; it guards the order in which the
        // input and the readers are attached.
        Checks.checkState("CaptureNode does not support recreation yet.", captureNode.extra == null && captureNode.primary == null);
        captureNode.extra = captureInput;
        NodeCaptureCallback nodeCallback = new NodeCaptureCallback(2, captureNode);
        boolean hasSecondOutput = outputFormats.size() > 1;
        CaptureCallback primaryCallback;
        CaptureCallback secondaryCallback;
        MetadataReader secondaryReader;
        NodeCallback requestListener;
        ImageReaderHandle primaryReader;
        // Non-isolated capture uses MetadataReaders whose callbacks are combined with the node
        // callback; isolated capture uses a wrapped reader recorded on the node and only the node
        // callback.
        if (!isolated) {
            if (hasSecondOutput) {
                // In dual mode the primary reader takes JPEG and the secondary takes RAW_SENSOR,
                // matching the order of outputFormats.
                MetadataReader metadataReader = new MetadataReader(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 4);
                primaryCallback = CallbackCombiner.combine(nodeCallback, metadataReader.callback);
                secondaryReader = new MetadataReader(size.getWidth(), size.getHeight(), ImageFormat.RAW_SENSOR, 4);
                secondaryCallback = CallbackCombiner.combine(nodeCallback, secondaryReader.callback);
                primaryReader = metadataReader;
            } else {
                MetadataReader metadataReader = new MetadataReader(size.getWidth(), size.getHeight(), inputFormat, 4);
                primaryReader = metadataReader;
                primaryCallback = CallbackCombiner.combine(nodeCallback, metadataReader.callback);
                secondaryReader = null;
                secondaryCallback = null;
            }
            // Request listener variant 0 is used on this path, variant 1 on the isolated path, and
            // the error edge gets variant 2.
            requestListener = new NodeCallback(captureNode, 0);
        } else {
            IsolatedReader isolatedReader = ReaderFactory.createReader(size.getWidth(), size.getHeight(), inputFormat, 4);
            primaryReader = new WrappedReader(isolatedReader);
            captureNode.reader = primaryReader;
            requestListener = new NodeCallback(captureNode, 1);
            primaryCallback = nodeCallback;
            secondaryCallback = null;
            secondaryReader = null;
        }
        captureInput.primaryCallback = primaryCallback;
        // The second callback is installed only when there are two outputs; in single-output and
        // isolated capture it stays unset.
        if (hasSecondOutput && secondaryCallback != null) {
            captureInput.secondaryCallback = secondaryCallback;
        }

        Surface surface = primaryReader.getSurface();
        Objects.requireNonNull(surface);
        // Each surface may be assigned only once; a second assignment fails this check instead of
        // replacing a surface that a reader already feeds.
        Checks.checkState("The surface is already set.", captureInput.surface == null);
        captureInput.surface = new FixedSurface(surface, size, inputFormat);
        // The node keeps the reader wrapped in a SafeReader, and close later closes this wrapper
        // once the surface has terminated.
        captureNode.primary = new SafeReader(primaryReader);
        // Image arrival is delivered on the main thread executor, the same thread that the
        // constructor and close require.
        primaryReader.setOnImageAvailableListener(new ImageListener(captureNode, 1), CameraExecutors.mainThreadExecutor());
        // An extra size adds a third reader with its own format and listener variant 0; without it
        // the extra surface and the node's third reader stay null, and close checks for that.
        if (extraSize != null) {
            IsolatedReader extraReader = ReaderFactory.createReader(extraSize.getWidth(), extraSize.getHeight(), extraFormat, 4);
            extraReader.setOnImageAvailableListener(new ImageListener(captureNode, 0), CameraExecutors.mainThreadExecutor());
            captureNode.tertiary = new SafeReader(extraReader);
            Surface extraSurface = extraReader.getSurface();
            captureInput.extraSurface = new FixedSurface(extraSurface, extraSize, extraFormat);
        }
        // The secondary surface is built only for dual output, after the primary, under the same
        // one-time assignment check.
        if (hasSecondOutput && secondaryReader != null) {
            Surface secondarySurface = secondaryReader.getSurface();
            Checks.checkState("The secondary surface is already set.", captureInput.secondarySurface == null);
            captureInput.secondarySurface = new FixedSurface(secondarySurface, size, inputFormat);
            captureNode.secondary = new SafeReader(secondaryReader);
            secondaryReader.setOnImageAvailableListener(new ImageListener(captureNode, 1), CameraExecutors.mainThreadExecutor());
        }
        requestEdge.listener = requestListener;
        errorEdge.listener = new NodeCallback(captureNode, 2);
        // The node and the processing node share one ProcessingInput, and its two edges are bound
        // to the processing node with callback variants 0 and 1.
        Edge imageEdge = new Edge();
        Edge outputRequestEdge = new Edge();
        ProcessingInput processingInput = new ProcessingInput(imageEdge, outputRequestEdge, inputFormat, outputFormats);
        captureNode.quaternary = processingInput;
        processingNode.input = processingInput;
        imageEdge.listener = new ProcessingCallback(processingNode, 0);
        outputRequestEdge.listener = new ProcessingCallback(processingNode, 1);
        processingNode.inputTransform = new InputTransform();
        QuirkSet quirks = processingNode.quirks;
        processingNode.activeQuirks = new QuirkSet(quirks);
        processingNode.packetOperation = new PacketOperation();
        processingNode.bitmapOperation = new BitmapOperation(13);
        processingNode.encodeOperation = new EncodeOperation();
        processingNode.exifOperation = new ExifOperation();
        processingNode.saveOperation = new SaveOperation();
        // A conversion step is added only for YUV_420_888 input or when the processing node is set
        // to always convert; otherwise it stays unset.
        if (inputFormat == ImageFormat.YUV_420_888 || processingNode.alwaysConvert) {
            processingNode.conversionOperation = new ConversionOperation(13);
        }
    }

    /**
     * Leaves every slot null, so the build methods report their required properties as missing
     * until they are set.
     */
    public ConfigHolder(int mode, boolean flag) {
        this.mode = mode;
    }

    /**
     * Sets mode 7 without creating the tag map, header builder or method that the int constructor
     * makes for that mode, so every slot stays null.
     */
    public ConfigHolder(boolean flag) {
        this.mode = 7;
    }

    /**
     * Stores the five providers without resolving them; get resolves them on each call.
     */
    public ConfigHolder(Provider executorProvider, Provider reporterProvider, ConfigurationSource configuration, Provider storeProvider, Provider compressorProvider) {
        this.mode = 8;
        this.primary = executorProvider;
        this.secondary = reporterProvider;
        this.tertiary = configuration;
        this.quaternary = storeProvider;
        this.quinary = compressorProvider;
    }

    /**
     * Holds the two cameras and the processor for the dual-output role; the first camera goes in
     * secondary and the second in tertiary.
     */
    public ConfigHolder(CameraHandle camera, CameraHandle secondaryCamera, OutputProcessor processor) {
        this.mode = 4;
        this.secondary = camera;
        this.tertiary = secondaryCamera;
        this.primary = processor;
    }

    /**
     * Expects the mode-12 layout, with primary as the lock and secondary as the camera map.
     */
    public void addCameras(CameraFactory cameraFactory) throws InitException {
        synchronized (this.primary) {
            try {
                cameraFactory.getClass();
                // Copying the IDs into a LinkedHashSet drops duplicates, keeps their order and
                // iterates over a snapshot; a put for an ID already in the map replaces its
                // camera.
                Iterator it = new LinkedHashSet(cameraFactory.availableCameraIds).iterator();
                while (it.hasNext()) {
                    String cameraId = (String) it.next();
                    Logger.debug("CameraRepository", "Added camera: " + cameraId);
                    ((LinkedHashMap) this.secondary).put(cameraId, cameraFactory.getCamera(cameraId));
                }
            } catch (CameraAccessError e) {
                // Cameras added before the failing ID remain in the map, and the access error is
                // rethrown wrapped in InitException.
                throw new InitException(e);
            }
        }
    }

    /**
     * Appends through the header builder's checked add, so a repeated name keeps every value,
     * unlike setParameter, which replaces them.
     */
    public void addDoc(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        ((HeaderListBuilder) this.tertiary).add(name, value);
    }

    /**
     * Only bitrate in primary and sample rate in quaternary are required; the other three slots
     * may be null and are passed on as null, and with both required values missing the message
     * reads Missing required properties: bitrate sampleRate.
     */
    public AudioSettings build() {
        String missing = this.primary == null ? " bitrate" : "";
        if (this.quaternary == null) {
            missing = missing.concat(" sampleRate");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new AudioSettings((Range) this.primary, (Integer) this.secondary, (Integer) this.tertiary, (Range) this.quaternary, (Integer) this.quinary);
    }

    /**
     * The URL must have been set; method, body and tags are taken as they stand at the time of the
     * call, and the headers are built afresh from the builder on each call.
     */
    public WebRequest buildRequest() {
        WebUrl url = (WebUrl) this.primary;
        if (url != null) {
            String method = (String) this.secondary;
            HeaderList headers = ((HeaderListBuilder) this.tertiary).build();
            RequestPayload body = (RequestPayload) this.quaternary;
            LinkedHashMap tags = (LinkedHashMap) this.quinary;
            // reads the shared empty array, which initialises HttpUtil
            byte[] headerOmittedIfEmpty = HttpUtil.EMPTY_BYTES;
            Intrinsics.checkNotNullParameter(tags, "$this$toImmutableMap");
            // The tag map is copied, so later setTag calls do not change an already built request;
            // an empty map becomes the shared Collections.emptyMap().
            Map immutableMap = tags.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap(tags));
            return new WebRequest(url, method, headers, body, immutableMap);
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Checks four required values and names every missing one in order; with only the resolution
     * set, the message ends with dynamicRange expectedFrameRateRange zslDisabled, while the
     * StreamOptions in quaternary is optional.
     */
    public StreamSpec buildResolution() {
        String missing = this.primary == null ? " resolution" : "";
        if (this.secondary == null) {
            missing = missing.concat(" dynamicRange");
        }
        if (this.tertiary == null) {
            missing = missing.concat(" expectedFrameRateRange");
        }
        if (this.quinary == null) {
            missing = missing.concat(" zslDisabled");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new StreamSpec((Size) this.primary, (DynamicRange) this.secondary, (Range) this.tertiary, (StreamOptions) this.quaternary, (Boolean) this.quinary);
    }

    /**
     * Expects the mode-10 layout, runs on the main thread, and requires the CaptureInput, the
     * primary reader and the primary surface to exist.
     */
    public void close() {
        ThreadChecks.checkMainThread();
        CaptureNode captureNode = (CaptureNode) this.tertiary;
        captureNode.getClass();
        ThreadChecks.checkMainThread();
        CaptureInput captureInput = captureNode.extra;
        Objects.requireNonNull(captureInput);
        SafeReader reader = captureNode.primary;
        Objects.requireNonNull(reader);
        SafeReader secondaryReader = captureNode.secondary;
        SafeReader extraReader = captureNode.tertiary;
        DeferredSurface surface = captureInput.surface;
        Objects.requireNonNull(surface);
        // Each surface is closed first and its reader only after that surface's termination future
        // completes, so a reader is not closed while its surface may still be in use.
        surface.close();
        DeferredSurface closedSurface = captureInput.surface;
        Objects.requireNonNull(closedSurface);
        // The termination future is wrapped so that cancelling the returned future does not cancel
        // the termination itself, and the CloseTask runs on the main thread.
        FutureUtils.nonCancellationPropagating(closedSurface.terminationFuture).addListener(new CloseTask(reader, 1), CameraExecutors.mainThreadExecutor());
        DeferredSurface extraSurface = captureInput.extraSurface;
        if (extraSurface != null) {
            extraSurface.close();
            FutureUtils.nonCancellationPropagating(captureInput.extraSurface.terminationFuture).addListener(new CloseTask(extraReader, 2), CameraExecutors.mainThreadExecutor());
        }
        // The secondary surface is handled only when there were two output formats, matching the
        // condition in the constructor.
        if (captureInput.outputFormats.size() > 1) {
            DeferredSurface secondarySurface = captureInput.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                FutureUtils.nonCancellationPropagating(captureInput.secondarySurface.terminationFuture).addListener(new CloseTask(secondaryReader, 3), CameraExecutors.mainThreadExecutor());
            }
        }
        ((ProcessingNode) this.quaternary).getClass();
    }

    /**
     * Expects the mode-8 layout and resolves every provider on each call, so each call returns a
     * new Scheduler built from whatever the providers return at that moment.
     */
    @Override
    public Object get() {
        Provider<Executor> executorProvider;
        Executor executor;
        Provider<Reporter> reporterProvider;
        Reporter reporter;
        ConfigurationSource configuration;
        ConfigurationSource resolvedConfiguration;
        Provider<EventStore> storeProvider;
        EventStore store;
        Provider<Compressor> compressorProvider;
        Compressor compressor;

        executorProvider = (Provider) this.primary;
        executor = executorProvider.get();
        reporterProvider = (Provider) this.secondary;
        reporter = reporterProvider.get();
        configuration = (ConfigurationSource) this.tertiary;
        // The configuration source is asked for its own value, and that result, rather than the
        // source itself, goes to the Scheduler.
        resolvedConfiguration = (ConfigurationSource) configuration.get();
        storeProvider = (Provider) this.quaternary;
        store = storeProvider.get();
        compressorProvider = (Provider) this.quinary;
        compressor = compressorProvider.get();
        return new Scheduler(executor, reporter, resolvedConfiguration, store, compressor);
    }

    /**
     * Returns a copy of the cameras taken under the lock, in insertion order, so later additions
     * do not change a set already returned.
     */
    public LinkedHashSet getCameraList() {
        synchronized (this.primary) {
            return new LinkedHashSet(((LinkedHashMap) this.secondary).values());
        }
    }

    /**
     * Expects the default layout, with the list in tertiary guarded by the lock in primary; only
     * the first equal entry is removed, and an absent handler leaves the list unchanged.
     */
    public void removeListener(ErrorHandler errorHandler) {
        synchronized (this.primary) {
            ((ArrayList) this.tertiary).remove(errorHandler);
        }
    }

    /**
     * Stores the value under the key Object.class, so a second call replaces the first; an empty
     * tag map is swapped for a fresh LinkedHashMap before the put, and a null value throws.
     */
    public void setTag(Integer value) {
        if (((LinkedHashMap) this.quinary).isEmpty()) {
            this.quinary = new LinkedHashMap();
        }
        Intrinsics.checkNotNull(value);
        ((LinkedHashMap) this.quinary).put(Object.class, value);
    }

    public void setUrl(String url) {
        String httpUrl;
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "ws:", true)) {
            String rest = url.substring(3);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            httpUrl = "http:" + rest;
        } else if (StringsKt.startsWith(url, "wss:", true)) {
            String rest = url.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            httpUrl = "https:" + rest;
        } else {
            httpUrl = url;
        }
        Intrinsics.checkNotNullParameter(httpUrl, "$this$toHttpUrl");
        UrlParser parser = new UrlParser();
        parser.parse(null, httpUrl);
        this.primary = parser.build();
    }

    /**
     * Validates the method and body before storing them, so a rejected call leaves the previous
     * method and body in place.
     */
    public void setMethod(String method, RequestPayload body) {
        Intrinsics.checkNotNullParameter(method, "method");
        if (method.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body != null) {
            // A body is allowed only for methods that HttpMethods accepts.
            if (!HttpMethods.permitsRequestBody(method)) {
                throw new IllegalArgumentException("method " + method + " must not have a request body.");
            }
        } else {
            // The comparison is exact and case-sensitive, so a lowercase post without a body
            // passes this check while POST without a body is rejected.
            if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT")) {
                throw new IllegalArgumentException("method " + method + " must have a request body.");
            }
        }
        this.secondary = method;
        this.quaternary = body;
    }

    /**
     * Replaces rather than appends: after both checks pass, every existing header with this name
     * is removed before the new value is added, so invalid input leaves the headers unchanged.
     */
    public void setParameter(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        HeaderListBuilder headers = (HeaderListBuilder) this.tertiary;
        headers.getClass();
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        headers.removeAll(name);
        headers.addUnchecked(name, value);
    }

    /**
     * Expects the mode-4 layout and the main thread, and builds one OutputInfo per output from the
     * edge's resolution and the key's crop, rotation and mirroring.
     */
    public void linkConsumers(CameraHandle camera, CameraHandle secondaryCamera, OutputEdge edge, OutputEdge secondaryEdge, Map.Entry entry) {
        OutputEdge value = (OutputEdge) entry.getValue();
        Size firstSize = edge.spec.resolution;
        Rect firstCropRect = ((DualOutputKey) entry.getKey()).first.cropRect;
        // A camera is attached only when its edge is transformed; otherwise that OutputInfo gets
        // null.
        CameraHandle firstCamera = edge.transformed ? camera : null;
        int firstRotation = ((DualOutputKey) entry.getKey()).first.rotation;
        boolean firstMirroring = ((DualOutputKey) entry.getKey()).first.mirroring;
        OutputInfo firstInfo = new OutputInfo(firstSize, firstCropRect, firstCamera, firstRotation, firstMirroring);
        Size secondSize = secondaryEdge.spec.resolution;
        Rect secondCropRect = ((DualOutputKey) entry.getKey()).second.cropRect;
        CameraHandle secondCamera = secondaryEdge.transformed ? secondaryCamera : null;
        int secondRotation = ((DualOutputKey) entry.getKey()).second.rotation;
        boolean secondMirroring = ((DualOutputKey) entry.getKey()).second.mirroring;
        OutputInfo secondInfo = new OutputInfo(secondSize, secondCropRect, secondCamera, secondRotation, secondMirroring);
        // The surface format comes from the first output only.
        int surfaceFormat = ((DualOutputKey) entry.getKey()).first.format;
        value.getClass();
        ThreadChecks.checkMainThread();
        value.checkOpen();
        Checks.checkState("Consumer can only be linked once.", !value.linked);
        // The consumer is marked linked before the asynchronous work starts, so a second call
        // fails the check even while the first link is still pending.
        value.linked = true;
        SurfaceSource surfaceSource = value.surface;
        FutureHandler callback = new FutureHandler(this, value, 11, false);
        // Once the consumer's surface future completes, LinkFunction links it with both
        // OutputInfos on the main thread, and the FutureHandler receives the outcome.
        FutureUtils.addCallback(FutureUtils.transformAsync(surfaceSource.getSurfaceFuture(), new LinkFunction(value, surfaceSource, surfaceFormat, firstInfo, secondInfo), CameraExecutors.mainThreadExecutor()), callback, CameraExecutors.mainThreadExecutor());
    }
}
