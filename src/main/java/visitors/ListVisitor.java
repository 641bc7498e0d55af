/*
 * Single visit callback taking a Level together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Level;

public interface ListVisitor {
    void visit(Level actionList, VisitContext context);
}
