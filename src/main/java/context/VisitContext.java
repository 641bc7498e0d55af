package context;

/** The update that a visitor stores a record for. */
public interface VisitContext {
}
