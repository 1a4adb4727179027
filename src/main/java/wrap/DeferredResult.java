/*
 * createResult pairs this object with the source in a ResultCallback and returns what
 * ResultFactory.create builds around that callback.
 */
package wrap;

class DeferredResult extends ResultBase {
    @Override
    public Object createResult(ResultSource source) {
        ResultCallback callback = new ResultCallback(this, source);
        return ResultFactory.create(callback);
    }
}
