package adapter;

import com.chat.redenvelop.model.EnvelopeDetail;

import java.util.List;

/** The red packets the user sent: the kind of packet, how many were claimed and the total. */
public class OtherTypeBillAdapter extends ZeroTypeBillAdapter {
    public OtherTypeBillAdapter(int layoutResId, List<EnvelopeDetail> data) {
        super(layoutResId, data, true);
    }
}
