package futures;

import androidx.concurrent.futures.FutureCompleter;

/** The source of a list future: the completer once the future is made. */
public class DataSource2 {
    public FutureCompleter completer;
}
