package presenters;

import java.util.ArrayList;

import models.MuscleTypeItem;

/** The goal screen, as QueryPresenter fills it. */
public interface QueryContract {

    void setQueries(ArrayList<MuscleTypeItem> queries);
}
