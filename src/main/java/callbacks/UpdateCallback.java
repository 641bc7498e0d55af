package callbacks;

import context.VisitContext;

/** The update task, as the updaters hand it to the visitors that store their records. */
public interface UpdateCallback extends VisitContext {
}
