package extractor;

/** Makes the track outputs of an extractor. */
public interface OutputFactory {
    SampleOutput track(int id, int type);
}
