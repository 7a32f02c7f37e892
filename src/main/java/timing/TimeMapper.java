package timing;

/** Maps one time base to another. */
public interface TimeMapper {
    long map(long value);
}
