package app.boot;

import com.chat.base.racing.models.BootInfo;

/** Gets the boot info a server race ended with (null when none is stored). */
public interface BootInfoCallback {
    void onBootInfo(BootInfo bootInfo);
}
