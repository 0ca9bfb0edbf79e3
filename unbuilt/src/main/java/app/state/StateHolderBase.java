package app.state;

/**
 * Abstract state object with no members of its own.
 */
public abstract class StateHolderBase extends StateObject {
}
