package app.camera.capture;

/**
 * A pending release held by a default-mode ConfigHolder; removeListener cancels it.
 */
public interface ErrorHandler {
}
