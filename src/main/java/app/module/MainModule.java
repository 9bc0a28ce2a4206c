package app.module;

/**
 * The main screen's module of collaborators for its presenters.
 */
public class MainModule {
}
