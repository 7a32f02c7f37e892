package androidx.fragment.app;

/** A Fragment under a short name. */
public class PlainFragment extends Fragment {
}
