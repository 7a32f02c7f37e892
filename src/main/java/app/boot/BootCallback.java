package app.boot;

import com.chat.base.racing.models.BootInfo;

/** Gets the boot info found for a server id (its node info and the raced addresses). */
public interface BootCallback {
    void onBootInfo(BootInfo bootInfo);
}
