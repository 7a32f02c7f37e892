package androidx.lifecycle;

/** MutableLiveData under its short name. */
public class h0_2<T> extends d0_2<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
