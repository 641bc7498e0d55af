package com.ralvodor.shefit.fragment.more.callbacks;

import com.ralvodor.shefit.fragment.more.model.ItemMore;

/**
 * Це нужен там нажать на меню попасть в другой фрагм
 */
public interface OnItemClickMore {
    /**
     * Called only by rows after the first, with the tapped item and its adapter position.
     */
    void onItemClickMain(ItemMore itemMore, int position);
}
