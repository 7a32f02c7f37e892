package androidx.profileinstaller;

import java.io.Serializable;

/** ProfileInstaller's diagnostics callback under a short name: C a diagnostic, h a result code. */
public interface c_2 {
    void C();

    void h(int code, Serializable data);
}
