package app.chat.callback;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.camera.core.processing.util.GLUtils;

/** The camera frames' GL renderer: its thread, the input format and the external texture it samples. */
public final class GlRenderer {
    public boolean initialized;
    public Thread glThread;
    public GLUtils.InputFormat inputFormat = GLUtils.InputFormat.UNKNOWN;
    public int externalTextureId = -1;

    /** Binds the camera's external texture to unit 0 for the next draw. */
    public void activateExternalTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }
}
