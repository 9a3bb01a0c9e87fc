package org.chromium.broearn_browser.chrome.browser.app.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the settings pages: the page's layout comes from initLayout() and its views are set up
 * in init(View) once the layout exists. onCreatePreferences is called at creation with the
 * fragment's arguments and the "root_key" argument, for pages that load stored settings there.
 */
public abstract class BasicPreferenceFragment extends Fragment {
    public static final String ARG_ROOT_KEY = "root_key";

    public abstract int initLayout();

    public abstract void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ARG_ROOT_KEY));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int layout = initLayout();
        return layout > 0 ? inflater.inflate(layout, container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    protected void init(View view) {
    }
}
