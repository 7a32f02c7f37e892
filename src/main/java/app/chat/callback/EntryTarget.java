package app.chat.callback;

import androidx.camera.core.SurfaceOutput;

import com.google.common.util.concurrent.ListenableFuture;

/** The input of a surface processing node: makes the output surface for one output config and edge. */
public interface EntryTarget {
    ListenableFuture<SurfaceOutput> createOutput(Object outConfig, Object outputEdge);
}
