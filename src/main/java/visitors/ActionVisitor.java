/*
 * Single visit callback taking a Section together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Section;

public interface ActionVisitor {
    void visit(Section workoutAction, VisitContext context);
}
