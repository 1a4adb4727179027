/*
 * Stand-in for the second offer wall's currency answer, which no registry here serves.
 */
package currency;

public class CurrencyDeltaResponse {
    private final long delta;

    public CurrencyDeltaResponse(long delta) {
        this.delta = delta;
    }

    public long getDelta() {
        return this.delta;
    }
}
