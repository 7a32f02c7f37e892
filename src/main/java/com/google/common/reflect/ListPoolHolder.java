package com.google.common.reflect;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;

import android.app.Activity;

import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.ChooseResultModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import app.chat.callback.EntryTarget;
import processing.OutputProcessor;

import app.media.bridge.ChooseResultCallback;

/**
 * A pool of lists (Glide's thread-safe list pool), and the holder of a
 * node's parts (b the processor of its outputs); a transport stream's info (c language, b DVB
 * subtitles, d descriptor bytes); kind 29, the album picker's result handed on as ChooseResults.
 */
public class ListPoolHolder implements OnResultCallbackListener<LocalMedia> {
    public Object b;
    public Object c;
    public Object d;
    public int kind;
    private final Pools.Pool<List<Object>> pool = FactoryPools.threadSafeList();

    /** Takes an empty list from the pool. */
    public Object acquire() {
        return pool.acquire();
    }

    /** Gives the list back to the pool. */
    public void release(List list) {
        pool.release(list);
    }

    public ListPoolHolder() {
    }

    /** Kind 29: the picker opened by helper from activity; the picked files go to callback. */
    public ListPoolHolder(Object helper, Activity activity, ChooseResultCallback callback, int kind, byte unused) {
        this.b = helper;
        this.c = activity;
        this.d = callback;
        this.kind = kind;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        List<ChooseResult> list = new ArrayList<>();
        for (LocalMedia media : result) {
            String path = media.isCompressed() ? media.getCompressPath() : media.getAvailablePath();
            list.add(new ChooseResult(PictureMimeType.isHasVideo(media.getMimeType()) ? ChooseResultModel.video : ChooseResultModel.image, path));
        }
        ((ChooseResultCallback) d).onResult(list);
    }

    @Override
    public void onCancel() {
    }

    /** The status and message of the last request answered to this holder. */
    public int code;
    public String msg;

    public void onResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /** Makes the output surface of output (config to edge) from input and sends it to b once ready. */
    public void sendOutput(EntryTarget input, Map.Entry output) {
        Futures.addCallback(input.createOutput(output.getKey(), output.getValue()), new FutureCallback<SurfaceOutput>() {
            @Override
            public void onSuccess(SurfaceOutput surface) {
                try {
                    ((OutputProcessor) b).sendOutput(surface);
                } catch (ProcessingException e) {
                    androidx.camera.core.Logger.e("SurfaceProcessorNode", "Failed to send SurfaceOutput to SurfaceProcessor.", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                androidx.camera.core.Logger.w("SurfaceProcessorNode", "Downstream node failed to provide Surface.", t);
            }
        }, CameraXExecutors.mainThreadExecutor());
    }
}
