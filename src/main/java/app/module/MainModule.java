package app.module;

/**
 * The main screen's module of collaborators for its presenters; it holds none.
 */
public class MainModule {
}
