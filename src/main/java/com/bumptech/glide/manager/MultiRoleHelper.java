package com.bumptech.glide.manager;

import android.content.Context;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.CameraImage;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;

import java.util.concurrent.Executor;

import camera.config.ImageProxyWrapper;
import capture.CaptureInfo;
import common.shared.SharedConstants;
import time.TimeUtil;

/**
 * Three roles in one class: the app's screen-lock helper (owner the application context, checkLock() the
 * check on coming back), an image reader over android.media.ImageReader, and a chat media pick
 * request (mixed, owner the ChatActivity, state the ChooseState).
 */
public final class MultiRoleHelper implements ImageReaderHandle {
    public boolean mixed;
    public Object owner;
    public Object state;
    public final ImageReader reader;

    /** The lock helper (owner = context) or a pick request (fields set by the caller). */
    public MultiRoleHelper(Object owner) {
        this.owner = owner;
        this.reader = null;
    }

    public MultiRoleHelper(ImageReader reader) {
        this.reader = reader;
    }

    /**
     * The lock check on return to the foreground: with a lock password set, a lock time chosen
     * ("lock_after_minute", 0 off) and at least that long away since the saved time of leaving, the
     * lock screen is asked for through the registry method "show_lock_screen".
     */
    public static void checkLock(MultiRoleHelper helper) {
        String pwd = AppConfig.getUserInfo().lock_screen_pwd;
        long start = AppConfig2.getInstance().preferences.getLong("lock_start_time", 0L);
        int minutes = AppConfig2.getInstance().getInt("lock_after_minute");
        if (!TextUtils.isEmpty(pwd) && start > 0 && minutes > 0 && TimeUtil.now() - start >= minutes * 60_000L)
            SharedConstants.INSTANCE.invoke((Context) helper.owner, "show_lock_screen");
    }

    @Override
    public int getWidth() {
        return reader.getWidth();
    }

    @Override
    public int getHeight() {
        return reader.getHeight();
    }

    @Override
    public int getImageFormat() {
        return reader.getImageFormat();
    }

    @Override
    public int getMaxImages() {
        return reader.getMaxImages();
    }

    @Override
    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public CameraImage acquireLatestImage() {
        return wrap(reader.acquireLatestImage());
    }

    @Override
    public CameraImage acquireNextImage() {
        return wrap(reader.acquireNextImage());
    }

    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.onImageAvailable(this)), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void clearOnImageAvailableListener() {
        reader.setOnImageAvailableListener(null, null);
    }

    @Override
    public void close() {
        reader.close();
    }

    private static CameraImage wrap(Image image) {
        if (image == null) return null;
        ImageInfo info = new ImageProxyWrapper(new CaptureInfo(image, TagBundle.emptyBundle(), image.getTimestamp()));
        return new CameraImage() {
            public int getWidth() {
                return image.getWidth();
            }

            public int getHeight() {
                return image.getHeight();
            }

            public ImageInfo getImageInfo() {
                return info;
            }

            public void close() {
                image.close();
            }
        };
    }
}
