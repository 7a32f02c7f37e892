package results;

/** The status and message of a finished request (callback.ResultHandler). */
public interface ResultHandler extends callback.ResultHandler {
}
