package androidx.fragment.app;

/** A plain Fragment. */
public class PlainFragment extends Fragment {
}
