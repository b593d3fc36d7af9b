package com.fentalor.unitconverter.tools.ruler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentalor.unitconverter.R;

/**
 * The on-screen ruler page: a RulerView filling the page.
 */
public class RulerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_tools_ruler, container, false);
    }
}
