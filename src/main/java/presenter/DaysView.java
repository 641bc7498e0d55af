package presenter;

import java.util.ArrayList;

import model.DayItem;

/** The days screen, as DaysPresenter fills it. */
public interface DaysView {

    void showDays(ArrayList<DayItem> days);
}
