/*
 * Serves as every visitor interface the sync updaters use. Each visit overload takes one fetched
 * model object and upserts it by primary key in its own Realm transaction. The overload that runs
 * is chosen by the argument's static type.
 */
package app.sync;

import android.util.Log;

import app.model.Day2;
import app.model.Exercise;
import app.model.Language;
import app.model.Level;
import app.model.Section;
import app.model.Workout2;
import app.model.WorkoutItem;
import context.VisitContext;
import io.realm.Realm;
import io.realm.RealmModel;
import visitors.ActionVisitor;
import visitors.GroupVisitor;
import visitors.ItemVisitor;
import visitors.ListVisitor;
import visitors.RangeVisitor;
import visitors.RecordVisitor;
import visitors.SummaryVisitor;

/**
 * Writes each record that an updater fetched into the database, in place of the stored row with
 * the same id, so that every list that links to the row sees the new values.
 */
public class UpdateStore implements ActionVisitor, GroupVisitor, ItemVisitor, ListVisitor,
        RangeVisitor, RecordVisitor, SummaryVisitor {

    private void store(RealmModel record) {
        // Opens a Realm on the calling thread for each write and closes it afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyToRealmOrUpdate replaces the row with the same primary key or inserts a new one,
            // and linked objects inside the record are copied too.
            realm.executeTransaction(transactionRealm -> transactionRealm.copyToRealmOrUpdate(record));
        } catch (RuntimeException e) {
            Log.e("UpdateStore", "Update of " + record.getClass().getSimpleName() + " failed: " + e.getMessage());
        }
    }

    /**
     * Every overload only forwards to store. The VisitContext is not read.
     */
    @Override
    public void visit(Section workoutAction, VisitContext context) {
        store(workoutAction);
    }

    @Override
    public void visit(Workout2 workoutGroup, VisitContext context) {
        store(workoutGroup);
    }

    @Override
    public void visit(Language workoutItem, VisitContext context) {
        store(workoutItem);
    }

    @Override
    public void visit(Level actionList, VisitContext context) {
        store(actionList);
    }

    @Override
    public void visit(Day2 exerciseRange, VisitContext context) {
        store(exerciseRange);
    }

    @Override
    public void visit(Exercise record, VisitContext context) {
        store(record);
    }

    @Override
    public void visit(WorkoutItem workoutSummary, VisitContext context) {
        store(workoutSummary);
    }
}
