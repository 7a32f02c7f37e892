/*
 * A version triple of major, minor and patch numbers; CURRENT is fixed at 2.2.0 for comparisons
 * against it.
 */
package metadata;

/** The Kotlin metadata version this reader understands. */
public final class MetadataVersionInfo {
    public static final MetadataVersionInfo CURRENT = new MetadataVersionInfo(2, 2, 0);
    public final int major;
    public final int minor;
    public final int patch;

    public MetadataVersionInfo(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }
}
