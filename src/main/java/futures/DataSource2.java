package futures;

import androidx.concurrent.futures.h_2;

/** The source of a list future: the completer once the future is made. */
public class DataSource2 {
    public h_2 completer;
}
