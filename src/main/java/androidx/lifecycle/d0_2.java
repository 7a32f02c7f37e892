package androidx.lifecycle;

/** LiveData under its short name: i removes an observer, f observes forever. */
public class d0_2<T> extends LiveData<T> {
    public void i(Observer<? super T> observer) {
        removeObserver(observer);
    }

    public void f(Observer<? super T> observer) {
        observeForever(observer);
    }
}
