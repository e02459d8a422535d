/*
 * Binds a LinearLayout root holding a RecyclerView and six TextViews found by the ids choose,
 * complete, delete, download, move and tableTitle. The inflate overloads load
 * layout_drawer_table_edit and then call bind. bind looks up the seven children in declared order
 * and throws for the first absent id. If all are present, it builds a binding whose final fields
 * give callers typed access. The binding holds no state beyond these references.
 */
package com.evrivex.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrivex.order.R;

public final class LayoutDrawerTableEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView choose;

    @NonNull
    public final TextView complete;

    @NonNull
    public final TextView delete;

    @NonNull
    public final TextView download;

    @NonNull
    public final TextView move;

    @NonNull
    public final RecyclerView recyclerEdit;

    @NonNull
    public final TextView tableTitle;

    /**
     * Private, so every instance comes from bind with all seven children already confirmed
     * non-null.
     */
    private LayoutDrawerTableEditBinding(@NonNull LinearLayout rootView, @NonNull TextView choose,
            @NonNull TextView complete, @NonNull TextView delete, @NonNull TextView download,
            @NonNull TextView move, @NonNull RecyclerView recyclerEdit,
            @NonNull TextView tableTitle) {
        this.rootView = rootView;
        this.choose = choose;
        this.complete = complete;
        this.delete = delete;
        this.download = download;
        this.move = move;
        this.recyclerEdit = recyclerEdit;
        this.tableTitle = tableTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDrawerTableEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDrawerTableEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns the new root. It is then added by hand, and that
        // step needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_drawer_table_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDrawerTableEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so the first absent view decides the error. If
        // choose is present but complete is missing, id ends as complete and the other five
        // lookups are skipped.
        missingId: {
            id = R.id.choose;
            TextView choose = rootView.findViewById(id);
            if (choose == null) {
                break missingId;
            }

            id = R.id.complete;
            TextView complete = rootView.findViewById(id);
            if (complete == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = rootView.findViewById(id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.download;
            TextView download = rootView.findViewById(id);
            if (download == null) {
                break missingId;
            }

            id = R.id.move;
            TextView move = rootView.findViewById(id);
            if (move == null) {
                break missingId;
            }

            id = R.id.recyclerEdit;
            RecyclerView recyclerEdit = rootView.findViewById(id);
            if (recyclerEdit == null) {
                break missingId;
            }

            id = R.id.tableTitle;
            TextView tableTitle = rootView.findViewById(id);
            if (tableTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups return views. A root that is not a LinearLayout
            // makes the cast throw ClassCastException.
            return new LayoutDrawerTableEditBinding((LinearLayout) rootView, choose, complete,
                    delete, download, move, recyclerEdit, tableTitle);
        }
        // Resolves the failing id to its resource entry name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
