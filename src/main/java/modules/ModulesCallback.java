package modules;

import com.chat.base.entity.AppModule;

import java.util.List;

/** Gets the app's modules with the user's choices (null on failure). */
public interface ModulesCallback {
    void onResult(int code, String msg, List<AppModule> modules);
}
