package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): a section of
 * a SectionedRecyclerViewAdapter, a header row (when it has a header layout) and its item rows. A
 * hidden section takes no rows.
 */
public abstract class Section {

    private final SectionParameters parameters;
    private boolean visible = true;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    final int getLayout(boolean header) {
        return header ? parameters.headerResourceId : parameters.itemResourceId;
    }

    /** The rows it takes: its items and its header. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** @param position the item's place within the section */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("A section with a header layout makes its header's view holder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
