/*
 * Shows the closing onboarding page by inflating a fixed layout and binding it to the fragment; it
 * holds no state, reads no arguments, and its creation hooks only defer to the base class. The
 * factory still attaches an empty argument bundle, so getArguments() returns a bundle rather than
 * null.
 */
package velvitro.reader.onboarding.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

public class LastPageFragment extends Fragment {

    public static LastPageFragment newInstance() {
        LastPageFragment lastPageFragment = new LastPageFragment();
        Bundle args = new Bundle();
        lastPageFragment.setArguments(args);
        return lastPageFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_last_page_on_boarding, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
