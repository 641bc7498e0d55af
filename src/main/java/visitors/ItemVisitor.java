/*
 * Single visit callback taking a Language together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Language;

public interface ItemVisitor {
    void visit(Language workoutItem, VisitContext context);
}
