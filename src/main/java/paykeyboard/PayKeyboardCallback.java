package paykeyboard;

/**
 * Who a PayEditText tells that six digits are in: the pay sheet's ObjectDispatcher (kind 25), whose
 * target is the PayPwdPop; TextChangeListener type 19 then closes the sheet and hands the password on.
 */
public interface PayKeyboardCallback {
}
