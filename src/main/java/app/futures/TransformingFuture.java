/*
 * Resolves a completer from an input future in one of two ways, chosen by kind. Kind 0 listens on
 * the input and hands the completer to RunnableAction kind 11 when the input finishes. Any other
 * kind forwards the outcome through FutureHelper.propagate with false as its flag. Both run on the
 * direct executor and return a description naming the mode.
 */
package app.futures;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import com.google.common.util.concurrent.ListenableFuture;


import runnables.RunnableAction;

public final class TransformingFuture implements androidx.concurrent.futures.FutureResolver {
    public final int kind;
    public final ListenableFuture inputFuture;

    public TransformingFuture(ListenableFuture future, int kind) {
        this.kind = kind;
        this.inputFuture = future;
    }

    @Override // androidx.concurrent.futures.FutureResolver
    public final Object attachCompleter(androidx.concurrent.futures.FutureCompleter completer) {
        int kind = this.kind;
        ListenableFuture future = this.inputFuture;
        switch (kind) {
            case 0:
                future.addListener(new RunnableAction(completer, 11), CameraXExecutors.directExecutor());
                return "transformVoidFuture [" + future + "]";
            default:
                FutureHelper.propagate(false, future, completer, CameraXExecutors.directExecutor());
                return "nonCancellationPropagating[" + future + "]";
        }
    }
}
