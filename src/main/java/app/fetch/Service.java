package app.fetch;

/** A loader that a Factory builds for the registry (Glide's ModelLoader role). */
public interface Service {
}
