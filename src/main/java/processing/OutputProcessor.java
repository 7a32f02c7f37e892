package processing;

import androidx.camera.core.ProcessingException;
import androidx.camera.core.SurfaceOutput;

/** Takes the output surfaces of a surface processor node. */
public interface OutputProcessor {
    void sendOutput(SurfaceOutput output) throws ProcessingException;
}
