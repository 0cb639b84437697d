/*
 * A fragment whose view is a single layout resource chosen by the caller. newInstance stores the
 * id in the arguments under the key "layoutid", and onCreateView inflates that layout without
 * attaching it to the container.
 */
package com.valronor.cs.ck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutFragment extends Fragment {

    public static LayoutFragment newInstance(int layoutId) {
        LayoutFragment layoutFragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt("layoutid", layoutId);
        layoutFragment.setArguments(args);
        return layoutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt("layoutid", -1), container, false);
    }

}
