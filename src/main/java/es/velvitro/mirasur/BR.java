package es.velvitro.mirasur;

/**
 * Ids of the variables of the app's data-bound layouts.
 */
public class BR {
    /**
     * Id 0 refreshes every variable of a binding at once.
     */
    public static final int _all = 0;

    public static final int viewModel = 1;

    public static final int notification = 2;

    public static final int adapter = 3;
}
