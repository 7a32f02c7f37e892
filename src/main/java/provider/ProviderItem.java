package provider;

/** An entry of a provider list. */
public interface ProviderItem {
}
