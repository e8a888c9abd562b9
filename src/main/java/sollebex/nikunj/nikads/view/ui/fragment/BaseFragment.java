/*
 * Template that each screen fragment extends. onCreateView sets up the host activity and a TinyDB
 * first, then inflates the subclass's layout and calls init and setActionBar in that order, so
 * both hooks can already use activity and tinyDB.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sollebex.nikunj.nikads.view.util.TinyDB;

public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity activity;
    protected TinyDB tinyDB;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the host is an AppCompatActivity; any other host makes this cast throw.
        activity = (AppCompatActivity) getActivity();
        tinyDB = new TinyDB(activity);
        View view = inflater.inflate(layout(), container, false);
        // Runs on the freshly inflated view, before the view is attached to its container.
        init(view);
        setActionBar();
        return view;
    }

    protected abstract int layout();

    protected abstract void init(View view);

    protected abstract void setActionBar();
}
