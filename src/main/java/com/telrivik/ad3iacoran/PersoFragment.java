/*
 * Shows a vertical RecyclerView filled by a PersoAdapter built from the list passed to the
 * constructor, with fixed spacing around each cell.
 */
package com.telrivik.ad3iacoran;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PersoFragment extends Fragment {

    private RecyclerView rc;
    List<String> textos;

    private PersoAdapter adapter;
    public PersoFragment() {
    }

    /**
     * Android recreates fragments through the empty constructor, which leaves textos null; the
     * adapter then reads the whole raw resource.
     */
    @SuppressLint("ValidFragment")
    public PersoFragment(List<String> textos) {
        this.textos = textos;
    }

    /**
     * Returns null until onViewCreated has run.
     */
    public RecyclerView getRecyclerView() {
        return rc;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new PersoAdapter(getActivity(), textos);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // These offsets are in pixels, 25 on each side and 15 above and below, so two
                // neighbouring cells end up 30 apart.
                outRect.right = 25;
                outRect.left = 25;
                outRect.bottom = 15;
                outRect.top = 15;
            }
        };

        rc = view.findViewById(R.id.recyclerView);
        rc.addItemDecoration(itemDecoration);

        rc.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Given the fragment's Activity, because the adapter casts its context to one for the
        // share dialog.
        rc.setAdapter(new PersoAdapter(getActivity(),textos));

    }
}
