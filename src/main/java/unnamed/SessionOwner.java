package unnamed;

/**
 * Exposes the session state held by its implementer through one getter.
 */
public interface SessionOwner {
    SessionState getSession();
}
