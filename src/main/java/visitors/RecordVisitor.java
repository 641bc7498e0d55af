/*
 * Single visit callback taking an Exercise together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Exercise;

public interface RecordVisitor {
    void visit(Exercise record, VisitContext context);
}
