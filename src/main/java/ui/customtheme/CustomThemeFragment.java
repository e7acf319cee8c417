/*
 * Hosts the custom theme grid and keeps it in step with the theme and slot managers. onCreate
 * registers the fragment in three singleton listener lists before any view exists. onCreateView
 * builds a CustomThemeAdapter over the current slot descriptions and lays it out in a grid with
 * spacing. Slot and refresh callbacks then resubmit or redraw the list through the RecyclerView.
 * onDestroy removes the fragment from all three lists, since the singletons would otherwise keep
 * calling a destroyed fragment.
 */
package ui.customtheme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.ThemeListAdapter;
import app.decoration.GridSpacingDecoration;
import androidx.appcompat.app.AppCompatActivity;
import observer.ListenerIterator;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.MyAppInstalledThemeDescription;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.ThemeManager;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes.appcustom.CustomThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomThemeFragment extends Fragment implements ThemeManager.ThemeListListener, ThemeManager.ThemeObserver, CustomThemeManager.SlotChangeListener, ThemeManager.ThemeRefreshListener {
    public CustomThemeAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration happens before onCreateView, so callbacks can arrive while recyclerView is
        // still null. Each callback checks for that.
        CustomThemeManager.getInstance().listeners.add(this);
        ThemeManager.getInstance().observers.add(this);
        ThemeManager.getInstance().updateListeners.add(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_theme_list, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rvThemes);
        this.recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.recyclerView;
        AppCompatActivity host = (AppCompatActivity) getActivity();
        List slots = CustomThemeManager.getInstance().getSlotDescriptions();
        CustomThemeAdapter customThemeAdapter = new CustomThemeAdapter(host, slots);
        // Must be set before the RecyclerView creates holders, because onCreateViewHolder reads
        // host.
        customThemeAdapter.host = host;
        this.adapter = customThemeAdapter;
        recyclerView2.setAdapter(customThemeAdapter);
        // Both the layout manager and the decoration read the column count from the same resource,
        // so their span counts match.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getActivity().getResources().getInteger(R.integer.theme_columns)));
        RecyclerView recyclerView3 = this.recyclerView;
        int integer = getActivity().getResources().getInteger(R.integer.theme_columns);
        int dimension = (int) getContext().getResources().getDimension(R.dimen.grid_spacing);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.spanCount = integer;
        gridSpacingDecoration.spacing = dimension;
        // With includeEdge true, the grid_spacing dimension is also applied at the outer edges.
        gridSpacingDecoration.includeEdge = true;
        recyclerView3.addItemDecoration(gridSpacingDecoration);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CustomThemeManager.getInstance().listeners.remove(this);
        // Observers are removed through removeObserver, while updateListeners is scanned by hand
        // below.
        ThemeManager.getInstance().removeObserver(this);
        // Casts the iterator to ListenerIterator, reads current before advancing, and calls remove
        // when the entry just passed is this fragment. An IllegalStateException from remove is
        // printed and the scan continues until hasNext is false.
        Iterator it = ThemeManager.getInstance().updateListeners.iterator();
        while (true) {
            ListenerIterator listenerIterator = (ListenerIterator) it;
            if (listenerIterator.hasNext()) {
                Object obj = listenerIterator.current;
                listenerIterator.advance();
                if (this == obj) {
                    try {
                        listenerIterator.remove();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final void onRefresh() {
        RecyclerView recyclerView2 = this.recyclerView;
        // Null until onCreateView has run.
        if (recyclerView2 != null) {
            RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
            if (adapter2 instanceof CustomThemeAdapter) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onSlotsChanged(ArrayList arrayList) {
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null && (recyclerView2.getAdapter() instanceof CustomThemeAdapter)) {
            ((CustomThemeAdapter) this.recyclerView.getAdapter()).submitList(arrayList);
        }
    }

    @Override
    public final void onThemesLoaded(List<MyAppInstalledThemeDescription> list) {
        RecyclerView recyclerView2 = this.recyclerView;
        // Submits only when the grid's adapter is a ThemeListAdapter.
        if (recyclerView2 != null && (recyclerView2.getAdapter() instanceof ThemeListAdapter)) {
            ((ThemeListAdapter) this.recyclerView.getAdapter()).submitList(list);
        }
    }
}
