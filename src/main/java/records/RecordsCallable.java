package records;

import com.chat.redenvelop.model.EnvelopeDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Copies a page of received red packets off the main thread into the rows of the records list. */
public final class RecordsCallable implements Callable<List<EnvelopeDetail>> {
    public final List<EnvelopeDetail> list;
    public final int kind;

    public RecordsCallable(List<EnvelopeDetail> list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public List<EnvelopeDetail> call() {
        return new ArrayList<>(list);
    }
}
