/*
 * Single visit callback taking a WorkoutItem together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.WorkoutItem;

public interface SummaryVisitor {
    void visit(WorkoutItem workoutSummary, VisitContext context);
}
