/*
 * Single visit callback taking a Workout2 together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Workout2;

public interface GroupVisitor {
    void visit(Workout2 workoutGroup, VisitContext context);
}
