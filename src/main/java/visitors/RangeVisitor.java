/*
 * Single visit callback taking a Day2 together with a VisitContext.
 */
package visitors;

import context.VisitContext;

import app.model.Day2;

public interface RangeVisitor {
    void visit(Day2 exerciseRange, VisitContext context);
}
