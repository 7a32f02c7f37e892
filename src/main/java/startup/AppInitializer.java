package startup;

import androidx.startup.Initializer;

/** A component started with the app by androidx.startup's InitializationProvider. */
public interface AppInitializer extends Initializer<Object> {
}
