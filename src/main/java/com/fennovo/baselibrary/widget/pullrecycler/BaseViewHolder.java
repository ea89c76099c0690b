package com.fennovo.baselibrary.widget.pullrecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder: binds its views with ButterKnife and reports a tap on the row as
 * onItemClick(view, adapter position).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binding here runs before the subclass constructor body, so its ButterKnife fields are
        // already set there.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // No position while the row is being removed or laid out again.
                if (position != RecyclerView.NO_POSITION) {
                    // This is the adapter position, so with a header row it is one more than the
                    // data index.
                    onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Fills the row for the given position.
     */
    public abstract void onBindViewHolder(int position);

    /**
     * Called when the row is tapped; does nothing by default.
     */
    public void onItemClick(View view, int position) {

    }
}
