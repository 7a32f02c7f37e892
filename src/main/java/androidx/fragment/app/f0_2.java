package androidx.fragment.app;

/** A Fragment under a short name. */
public class f0_2 extends Fragment {
}
