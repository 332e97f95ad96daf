/*
 * Declares an empty Callback marker interface nested inside an empty outer interface.
 */
package app.callback;

public interface Callbacks {
    public interface Callback {
    }
}
