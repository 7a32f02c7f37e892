package com.google.common.reflect;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;
import java.util.Map;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import app.chat.callback.EntryTarget;
import processing.OutputProcessor;

/**
 * Kept under this short name: a pool of lists (Glide's thread-safe list pool), and the holder of a
 * node's parts (b the processor of its outputs).
 */
public class x_2 {
    public Object b;
    private final Pools.Pool<List<Object>> pool = FactoryPools.threadSafeList();

    /** Takes an empty list from the pool. */
    public Object a() {
        return pool.acquire();
    }

    /** Gives the list back to the pool. */
    public void D(List list) {
        pool.release(list);
    }

    /** Makes the output surface of output (config to edge) from input and sends it to b once ready. */
    public void n(EntryTarget input, Map.Entry output) {
        Futures.addCallback(input.createOutput(output.getKey(), output.getValue()), new FutureCallback<SurfaceOutput>() {
            @Override
            public void onSuccess(SurfaceOutput surface) {
                try {
                    ((OutputProcessor) b).sendOutput(surface);
                } catch (ProcessingException e) {
                    androidx.camera.core.b1_2.c("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                androidx.camera.core.b1_2.h("SurfaceProcessorNode", "Downstream node failed to provide Surface.", t);
            }
        }, CameraXExecutors.mainThreadExecutor());
    }

    /** The status and message of the last request answered to this holder. */
    public int code;
    public String msg;

    public void onResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
