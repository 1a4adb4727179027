/*
 * Wraps any ResultDelegate in a new ResultWrapper and returns it typed as Object.
 */
package wrap;

class ResultFactory {
    public static Object create(ResultDelegate task) {
        return new ResultWrapper(task);
    }
}
