package androidx.camera.core;

/**
 * Stand-in for CameraX's opt-in marker ExperimentalGetImage, which no registry here serves.
 */
public @interface ExperimentalGetImage {
}
