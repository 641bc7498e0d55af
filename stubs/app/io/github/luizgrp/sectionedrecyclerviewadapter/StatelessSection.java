package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Stand-in for the SectionedRecyclerViewAdapter library (not served by the registry): a section
 * that is always loaded, with no loading or failed state.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
