package app.bill;

import com.chat.redenvelop.model.BillMultiItem;

/** Answer of a wallet-records page (null on failure). */
public interface BillCallback {
    void onBillResult(int code, BillMultiItem bills);
}
