package endpoint;

/** Gets the text typed into an input dialog (utils.InputResultListener). */
public interface EndpointListener extends utils.InputResultListener {
}
